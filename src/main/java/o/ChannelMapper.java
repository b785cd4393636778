/*
 * Reorders, drops or duplicates channels of 16-bit PCM audio, each outputOrder entry naming the
 * input channel copied into that output slot. onConfigure checks the order against the input
 * format and returns the new format, or NOT_SET when the order is null or changes nothing. Copying
 * uses pendingOrder, which takes outputOrder only at onFlush; onReset clears both.
 */
package o;

import androidx.media3.common.audio.AudioProcessor;

import java.nio.ByteBuffer;

public final class ChannelMapper extends BufferedAudioProcessor {
    public int[] outputOrder;
    private int[] pendingOrder;

    @Override
    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat format)
            throws AudioProcessor.UnhandledAudioFormatException {
        int[] order = this.outputOrder;
        if (order == null) {
            // With no order set, NOT_SET leaves the processor inactive.
            return AudioProcessor.AudioFormat.NOT_SET;
        }
        boolean remapped;
        if (format.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(format);
        } else if (format.channelCount != order.length) {
            remapped = true;
        } else {
            remapped = false;
        }
        for (int index = 0; index < order.length; index++) {
            int channel = order[index];
            // Every entry must name an existing input channel; order {2} on stereo input throws.
            if (channel >= format.channelCount) {
                throw new AudioProcessor.UnhandledAudioFormatException(format);
            }
            // An entry out of place also counts: stereo with {1,0} is remapped, while {0,1} falls
            // through to NOT_SET.
            remapped |= channel != index;
        }
        if (remapped) {
            return new AudioProcessor.AudioFormat(format.sampleRate, order.length, 2);
        }
        return AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int[] order = this.pendingOrder;
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Frames times output frame size: 400 bytes of stereo input (4 bytes per frame) with order
        // {0} gives 100 frames of 2 bytes, 200 bytes.
        ByteBuffer output = replaceOutputBuffer((limit - position) / inputFormat.bytesPerFrame * outputFormat.bytesPerFrame);
        // Copies the 16-bit samples of each input frame in the configured channel order.
        while (position < limit) {
            for (int channel : order) {
                // Absolute reads leave the input position unchanged; channel*2 is that sample's
                // byte offset within the frame.
                output.putShort(byteBuffer.getShort((channel * 2) + position));
            }
            position += inputFormat.bytesPerFrame;
        }
        byteBuffer.position(limit);
        // Flipped so the filled output reads from its start.
        output.flip();
    }

    @Override
    public final void onFlush() {
        this.pendingOrder = this.outputOrder;
    }

    @Override
    public final void onReset() {
        this.pendingOrder = null;
        this.outputOrder = null;
    }
}
