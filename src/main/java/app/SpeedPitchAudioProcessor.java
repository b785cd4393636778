/*
 * Changes the speed, pitch and sample rate of 16-bit PCM audio as a media3 AudioProcessor by
 * passing samples through an AudioStretcher. configure records the input format and derives the
 * output format, marking a change; the flush method then either builds a new stretcher or zeroes
 * the old one's counters. queueInput appends frames to the stretcher and processes them, and the
 * output method copies ready frames into a reusable direct buffer. Signalling end of input pads
 * the stretcher with silence to push out what remains, and the reset method returns every field to
 * its constructed state.
 */
package app;

import androidx.media3.common.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class SpeedPitchAudioProcessor implements AudioProcessor {
    /**
     * Bytes handed out since the last flush; the input counter below likewise counts bytes taken
     * in.
     */
    public long totalOutputBytes;
    private boolean inputEnded;
    public long totalInputBytes;
    public boolean formatChanged;
    public AudioStretcher sonic;
    /**
     * A speed or pitch of 1.0 leaves the audio unchanged in that respect.
     */
    public float speed = 1.0F;
    public float pitch = 1.0F;
    private AudioProcessor.AudioFormat inputFormat;
    private AudioProcessor.AudioFormat outputFormat;
    public AudioProcessor.AudioFormat activeInputFormat;
    public AudioProcessor.AudioFormat activeOutputFormat;
    private ByteBuffer buffer;
    private ShortBuffer shortBuffer;
    private ByteBuffer outputBuffer;
    /**
     * A value of -1 means the output keeps the input sample rate.
     */
    private int outputSampleRateOverride;

    @Override // androidx.media3.common.audio.AudioProcessor
    public final AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        // Only 16-bit PCM input is accepted.
        if (inputAudioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        int intValue = this.outputSampleRateOverride;
        // For example, 44100 Hz input with the override still at -1 gives 44100 Hz output.
        int i = intValue == -1 ? inputAudioFormat.sampleRate : intValue;
        this.inputFormat = inputAudioFormat;
        // The output keeps the input channel count and stays 16-bit PCM (encoding 2).
        AudioProcessor.AudioFormat outputAudioFormat = new AudioProcessor.AudioFormat(i, inputAudioFormat.channelCount, 2);
        this.outputFormat = outputAudioFormat;
        // Makes the next flush build a new stretcher for the new formats instead of reusing the
        // old one.
        this.formatChanged = true;
        return outputAudioFormat;
    }

    @Override // androidx.media3.common.audio.AudioProcessor
    public final boolean BuiltInFictitiousFunctionClassFactory() {
        // Inactive while the output rate is still unset at -1; otherwise active only when speed or
        // pitch differs from 1 by at least 0.0001 or the rates differ, so a speed of 1.00005 at
        // equal rates counts as no change.
        return this.outputFormat.sampleRate != -1 && (Math.abs(this.speed - 1.0f) >= 1.0E-4f || Math.abs(this.pitch - 1.0f) >= 1.0E-4f || this.outputFormat.sampleRate != this.inputFormat.sampleRate);
    }

    @Override // androidx.media3.common.audio.AudioProcessor
    public final void queueInput(ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) {
            return;
        }
        // Relies on a stretcher created by a flush while the processor was active.
        AudioStretcher stretcher = this.sonic;
        ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
        int remaining = byteBuffer.remaining();
        this.totalInputBytes += (long) remaining;
        // Counts whole frames: 4096 bytes of stereo input is 2048 shorts, which makes 1024 frames.
        int frameCount = asShortBuffer.remaining() / stretcher.channelCount;
        stretcher.inputSamples = stretcher.ensureSpace(stretcher.inputSamples, stretcher.inputFrameCount, frameCount);
        // The length works out to frameCount × channelCount shorts, written just after the frames
        // already buffered.
        asShortBuffer.get(stretcher.inputSamples, stretcher.inputFrameCount * stretcher.channelCount, ((frameCount * stretcher.channelCount) << 1) / 2);
        stretcher.inputFrameCount += frameCount;
        stretcher.processStreamInput();
        // The short view moves its own position, not the byte buffer's, so the source buffer is
        // advanced by hand to mark all input consumed.
        byteBuffer.position(byteBuffer.position() + remaining);
    }

    @Override // androidx.media3.common.audio.AudioProcessor
    public final void effectTypeIsVoIP() {
        AudioStretcher stretcher = this.sonic;
        if (stretcher != null) {
            int remainingFrameCount = stretcher.inputFrameCount;
            float speed = stretcher.speed;
            float pitch = stretcher.pitch;
            float rate = stretcher.rate;
            // Predicts how many frames the remaining input should yield: with 1000 frames left,
            // speed 2, pitch 1, rate 1 and no pitch frames, that is 500 more frames, rounded by
            // adding 0.5.
            int expectedOutputFrames = stretcher.outputFrameCount + ((int) ((((remainingFrameCount / (speed / pitch)) + stretcher.pitchFrameCount) / (rate * pitch)) + 0.5F));
            // Pad the input with silence so the remaining samples are processed.
            short[] samples = stretcher.ensureSpace(stretcher.inputSamples, remainingFrameCount, (stretcher.maxRequiredFrameCount << 1) + remainingFrameCount);
            stretcher.inputSamples = samples;
            // Writes zeros for twice the maximum required frame count across every channel, after
            // the real samples.
            for (int sampleIndex = 0; sampleIndex < (stretcher.maxRequiredFrameCount << 1) * stretcher.channelCount; sampleIndex++) {
                stretcher.inputSamples[(stretcher.channelCount * remainingFrameCount) + sampleIndex] = 0;
            }
            stretcher.inputFrameCount += stretcher.maxRequiredFrameCount << 1;
            stretcher.processStreamInput();
            // Trims output produced from the silent padding, so no more frames come out than the
            // prediction allows.
            if (stretcher.outputFrameCount > expectedOutputFrames) {
                stretcher.outputFrameCount = expectedOutputFrames;
            }
            // Clears the leftover input and pitch state so the padding is not processed again.
            stretcher.inputFrameCount = 0;
            stretcher.remainingInputToCopyFrameCount = 0;
            stretcher.pitchFrameCount = 0;
        }
        this.inputEnded = true;
    }

    @Override // androidx.media3.common.audio.AudioProcessor
    public final ByteBuffer ProtoBufTypeBuilder() {
        int i;
        AudioStretcher stretcher = this.sonic;
        // Pending output size in bytes is frames × channels × 2; for example, 512 stereo frames
        // make 2048 bytes.
        if (stretcher != null && (i = (stretcher.outputFrameCount * stretcher.channelCount) << 1) > 0) {
            // The buffer grows only when too small; otherwise it is cleared and reused, avoiding a
            // new allocation on each call.
            if (this.buffer.capacity() < i) {
                this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
                this.shortBuffer = this.buffer.asShortBuffer();
            } else {
                this.buffer.clear();
                this.shortBuffer.clear();
            }
            ShortBuffer shortBuffer = this.shortBuffer;
            // Takes as many frames as fit, which is all of them once the capacity check above has
            // run.
            int min = Math.min(shortBuffer.remaining() / stretcher.channelCount, stretcher.outputFrameCount);
            shortBuffer.put(stretcher.outputSamples, 0, stretcher.channelCount * min);
            stretcher.outputFrameCount -= min;
            short[] samples = stretcher.outputSamples;
            int channels = stretcher.channelCount;
            // Shifts any frames not copied to the front of the stretcher's output array for the
            // next call.
            System.arraycopy(samples, min * channels, samples, 0, stretcher.outputFrameCount * channels);
            this.totalOutputBytes += (long) i;
            this.buffer.limit(i);
            this.outputBuffer = this.buffer;
        }
        // Each ready buffer is handed out once; later calls return the empty buffer until new
        // output is produced.
        ByteBuffer byteBuffer = this.outputBuffer;
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override // androidx.media3.common.audio.AudioProcessor
    public final boolean native_onBookmarkMouseUpEvent() {
        AudioStretcher stretcher;
        // Reports ended only after end of input was signalled and the stretcher holds no pending
        // output bytes.
        return this.inputEnded && ((stretcher = this.sonic) == null || ((stretcher.outputFrameCount * stretcher.channelCount) << 1) == 0);
    }

    @Override // androidx.media3.common.audio.AudioProcessor
    public final void findIgnoreUnknownProperties() {
        // Only an active processor touches the stretcher; when the format is unchanged, its
        // counters are zeroed and its arrays are kept.
        if (BuiltInFictitiousFunctionClassFactory()) {
            this.activeInputFormat = this.inputFormat;
            this.activeOutputFormat = this.outputFormat;
            if (this.formatChanged) {
                this.sonic = new AudioStretcher(this.activeInputFormat.sampleRate, this.activeInputFormat.channelCount, this.speed, this.pitch, this.activeOutputFormat.sampleRate);
            } else if (this.sonic != null) {
                this.sonic.inputFrameCount = 0;
                this.sonic.outputFrameCount = 0;
                this.sonic.pitchFrameCount = 0;
                this.sonic.oldRatePosition = 0;
                this.sonic.newRatePosition = 0;
                this.sonic.remainingInputToCopyFrameCount = 0;
                this.sonic.prevPeriod = 0;
                this.sonic.prevMinDiff = 0;
                this.sonic.minDiff = 0;
                this.sonic.maxDiff = 0;
            }
        }
        // A flush drops pending output and restarts the byte counters and the end-of-input flag
        // whether or not the processor is active.
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.totalInputBytes = 0;
        this.totalOutputBytes = 0;
        this.inputEnded = false;
    }

    @Override // androidx.media3.common.audio.AudioProcessor
    public final void setIconSize() {
        // Returns speed and pitch to 1.0 and clears the formats, buffers, stretcher and counters.
        this.speed = 1.0f;
        this.pitch = 1.0f;
        this.inputFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.outputFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.activeInputFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.activeOutputFormat = AudioProcessor.AudioFormat.NOT_SET;
        ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
        this.buffer = byteBuffer;
        this.shortBuffer = byteBuffer.asShortBuffer();
        this.outputBuffer = byteBuffer;
        this.outputSampleRateOverride = -1;
        this.formatChanged = false;
        this.sonic = null;
        this.totalInputBytes = 0;
        this.totalOutputBytes = 0;
        this.inputEnded = false;
    }

    /**
     * Starts with empty buffers, unset formats and no rate override; speed and pitch start at 1.0
     * from their field initializers.
     */
    public SpeedPitchAudioProcessor() {
        ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
        this.buffer = byteBuffer;
        this.shortBuffer = byteBuffer.asShortBuffer();
        this.outputBuffer = byteBuffer;
        this.inputFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.outputFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.activeInputFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.activeOutputFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.outputSampleRateOverride = -1;
    }
}
