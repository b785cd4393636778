/*
 * Drops a set number of frames from the start and end of an audio stream and counts every dropped
 * frame in trimmedFrames. onConfigure accepts only encoding value 2 and marks the processor
 * active. The next onFlush sizes the start-skip counter and the hold-back array from the frame
 * counts. queueInput first discards start bytes. It then outputs all input except the newest
 * bytes, which stay in recentInput so the end can be cut off. At end of stream an active processor
 * discards the held bytes; otherwise getOutput releases them.
 */
package o;

import androidx.media3.common.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ParameterHandlerTag extends AudioProcessorBase {
    /**
     * These frame counts take effect only at the next flush after configure; if both are zero,
     * onConfigure returns NOT_SET.
     */
    public int trimEndFrames;
    public int trimStartFrames;
    /**
     * Running total of frames dropped from the start and at end of stream; nothing here resets it.
     */
    public long trimmedFrames;
    /**
     * Newest input held back from output; its first pendingBytes entries are valid, and its length
     * is trimEndFrames times bytesPerFrame after a flush.
     */
    private byte[] recentInput = Dispatcher.DEFAULT_BYTES;
    /**
     * Bytes still to skip at the stream start.
     */
    private int pendingTrimStartBytes = 0;
    private int pendingBytes = 0;
    private boolean isActive = false;

    @Override
    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat audioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        if (audioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(audioFormat);
        }
        this.isActive = true;
        return (this.trimEndFrames == 0 && this.trimStartFrames == 0) ? AudioProcessor.AudioFormat.NOT_SET : audioFormat;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }
        int pendingTrimStart = this.pendingTrimStartBytes;
        // Example with 4-byte frames: 1000 bytes arrive while 400 are still to skip, so 400 are
        // skipped, trimmedFrames grows by 100 and 600 bytes go on.
        int min = Math.min(remaining, pendingTrimStart);
        this.trimmedFrames += min / inputAudioFormat.bytesPerFrame;
        this.pendingTrimStartBytes -= min;
        ((Buffer) byteBuffer).position(position + min);
        // A buffer used up entirely by start skipping produces no output.
        if (this.pendingTrimStartBytes <= 0) {
            int remainingAfterTrim = remaining - min;
            // Output is everything known minus the space held back; for example, 200 held plus 600
            // new minus a 400-byte array gives 400 bytes out.
            int length = (this.pendingBytes + remainingAfterTrim) - this.recentInput.length;
            ByteBuffer outputBuffer = replaceOutputBuffer(length);
            Object[] recentArgs = new Object[3];
            recentArgs[0] = Integer.valueOf(length);
            recentArgs[1] = 0;
            recentArgs[2] = Integer.valueOf(this.pendingBytes);
            // Number of held-back bytes written to the output first
            int fromRecentInput = ((Integer) Dispatcher.invoke(recentArgs, -701009480, 701009494, length)).intValue();
            outputBuffer.put(this.recentInput, 0, fromRecentInput);
            int remainingOutput = length - fromRecentInput;
            Object[] inputArgs = new Object[3];
            inputArgs[0] = Integer.valueOf(remainingOutput);
            inputArgs[1] = 0;
            inputArgs[2] = Integer.valueOf(remainingAfterTrim);
            // Number of new input bytes written to the output
            int fromInput = ((Integer) Dispatcher.invoke(inputArgs, -701009480, 701009494, remainingOutput)).intValue();
            ((Buffer) byteBuffer).limit(byteBuffer.position() + fromInput);
            outputBuffer.put(byteBuffer);
            ((Buffer) byteBuffer).limit(limit);
            int toRecentInput = remainingAfterTrim - fromInput;
            this.pendingBytes -= fromRecentInput;
            byte[] recent = this.recentInput;
            // Moves the unsent held bytes to the front so the array stays one contiguous window.
            System.arraycopy(recent, fromRecentInput, recent, 0, this.pendingBytes);
            // Appends the new bytes that were not output, so recentInput keeps the latest input.
            byteBuffer.get(this.recentInput, this.pendingBytes, toRecentInput);
            this.pendingBytes += toRecentInput;
            ((Buffer) outputBuffer).flip();
        }
    }

    @Override
    public final ByteBuffer getOutput() {
        int pending;
        // Once the base has ended, any held bytes go out as one final buffer.
        if (super.isEnded() && (pending = this.pendingBytes) > 0) {
            ((Buffer) replaceOutputBuffer(pending).put(this.recentInput, 0, this.pendingBytes)).flip();
            this.pendingBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public final boolean isEnded() {
        // The processor does not report ended while bytes are held, so callers keep draining
        // getOutput.
        return super.isEnded() && this.pendingBytes == 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        if (this.isActive) {
            int pending = this.pendingBytes;
            if (pending > 0) {
                // The held bytes are the stream's last frames, so they are counted as trimmed
                // instead of output.
                this.trimmedFrames += pending / inputAudioFormat.bytesPerFrame;
            }
            this.pendingBytes = 0;
        }
    }

    @Override
    public final void onFlush() {
        if (this.isActive) {
            // Clearing the flag means only the first flush after a configure resizes the buffers.
            this.isActive = false;
            this.recentInput = new byte[this.trimEndFrames * inputAudioFormat.bytesPerFrame];
            this.pendingTrimStartBytes = this.trimStartFrames * inputAudioFormat.bytesPerFrame;
        }
        this.pendingBytes = 0;
    }

    @Override
    public final void onReset() {
        this.recentInput = Dispatcher.DEFAULT_BYTES;
    }
}
