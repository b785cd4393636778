/*
 * Changes playback speed of interleaved 16-bit audio while keeping pitch, then resamples the
 * result to change rate. Callers append frames to inBuf and count them in pendingOutput; process
 * estimates the pitch period over a search window and either drops or repeats whole periods with
 * linear cross-fades, and it reads converted frames from outBuf up to outPos. When the combined
 * rate differs from 1, the newly produced frames are moved to tmpBuf and linearly interpolated
 * back into outBuf. Period history and resampler phase persist in fields across calls, so one
 * instance serves one continuous stream.
 */
package app;

import java.util.Arrays;

public final class TimeStretcher {
    /**
     * Resampler position within the input cycle; wraps to zero at the scaled input rate, together
     * with phaseCounter.
     */
    int framePos;
    final float inRate;
    short[] inBuf;
    final float outRate;
    short[] outBuf;
    int outPos;
    private final int sampleRate;
    private final int minPeriod;
    private final int maxPeriod;
    final float sampleRateF;
    private final short[] downsampled;
    final int searchLen;
    /**
     * Number of input frames in inBuf not yet consumed; process leaves fewer than searchLen of
     * them behind when speed differs from 1.
     */
    public int pendingOutput;
    public final int channels;
    private short[] tmpBuf;
    /**
     * Frames still to be copied unchanged before the next period is processed; this spreads
     * fractional speeds over several periods.
     */
    int remainder;
    /**
     * Frames held in tmpBuf; the last frame of each call is kept as the left point of the next
     * interpolation.
     */
    int outputLength;
    int lastPeriod;
    int prevPeriod;
    int phaseCounter;
    int firstPeriod;
    int avgLag;

    public TimeStretcher(int sampleRate, int channels, float inRate, float outRate, int outputSampleRate) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.inRate = inRate;
        this.outRate = outRate;
        this.sampleRateF = ((float) this.sampleRate) / ((float) outputSampleRate);
        // The period range covers pitches between 65 and 400 cycles per second; at 44100 Hz that
        // is 110 to 678 frames, with a 1356-frame search window.
        this.minPeriod = this.sampleRate / 400;
        this.maxPeriod = this.sampleRate / 65;
        this.searchLen = this.maxPeriod << 1;
        this.downsampled = new short[this.searchLen];
        int size = this.searchLen * channels;
        this.inBuf = new short[size];
        this.outBuf = new short[size];
        this.tmpBuf = new short[size];
    }

    /**
     * Counts are in frames, not samples; when used plus needed exceeds capacity the buffer grows
     * to 1.5 times its frame length plus needed, e.g. 1356 frames with 1300 used and 100 needed
     * become 2134 frames.
     */
    final short[] ensureCapacity(short[] buffer, int used, int needed) {
        int length = buffer.length / this.channels;
        return used + needed > length ? Arrays.copyOf(buffer, ((((length * 3) / 2) + needed) * this.channels)) : buffer;
    }

    private void copyToOutput(short[] samples, int position, int count) {
        this.outBuf = ensureCapacity(this.outBuf, this.outPos, count);
        System.arraycopy(samples, this.channels * position, this.outBuf, this.channels * this.outPos, this.channels * count);
        this.outPos += count;
    }

    /**
     * Each output value averages skip consecutive frames across all channels, giving searchLen /
     * skip mono values; with skip 1 it only mixes channels down.
     */
    private void downsample(short[] samples, int position, int skip) {
        int count = this.searchLen / skip;
        int step = skip * this.channels;
        for (int j = 0; j < count; j++) {
            int sum = 0;
            for (int k = 0; k < step; k++) {
                sum += samples[(j * step) + (this.channels * position) + k];
            }
            this.downsampled[j] = (short) (sum / step);
        }
    }

    /**
     * Compares each candidate period by its mean absolute difference between the window and the
     * window shifted by that period, cross-multiplying to avoid division. The starting values make
     * the first candidate always win the best slot and any nonzero difference win the worst slot.
     * Leaves the smallest and largest mean differences in firstPeriod and avgLag for the period
     * choice in process.
     */
    private int findBestPeriod(short[] samples, int position, int from, int to) {
        int start = position * this.channels;
        int bestDiff = 1;
        int worstPeriod = 255;
        int bestPeriod = 0;
        int worstDiff = 0;
        for (int period = from; period <= to; period++) {
            int diff = 0;
            for (int k = 0; k < period; k++) {
                diff += Math.abs(samples[start + k] - samples[start + period + k]);
            }
            if (diff * bestPeriod < bestDiff * period) {
                bestDiff = diff;
                bestPeriod = period;
            }
            if (diff * worstPeriod > worstDiff * period) {
                worstPeriod = period;
                worstDiff = diff;
            }
        }
        this.firstPeriod = bestDiff / bestPeriod;
        this.avgLag = worstDiff / worstPeriod;
        return bestPeriod;
    }

    final void process() {
        int startOutPos = this.outPos;
        float speed = this.inRate / this.outRate;
        float rate = this.sampleRateF * this.outRate;
        double speedD = speed;
        // Speeds within 0.00001 of 1 skip period detection and pass every pending frame through.
        if (!(speedD > 1.00001) && !(speedD < 0.99999)) {
            copyToOutput(this.inBuf, 0, this.pendingOutput);
            this.pendingOutput = 0;
        } else {
            int available = this.pendingOutput;
            // Period detection reads up to two maximum periods past the position, so at least
            // searchLen frames must remain.
            if (available >= this.searchLen) {
                int position = 0;
                do {
                    int step;
                    if (this.remainder > 0) {
                        step = Math.min(this.searchLen, this.remainder);
                        copyToOutput(this.inBuf, position, step);
                        this.remainder -= step;
                    } else {
                        short[] samples = this.inBuf;
                        // Above 4000 Hz the search first runs at a coarse rate, e.g. 44100 Hz
                        // gives skip 11, then is refined at full rate within 4 * skip frames of
                        // the scaled estimate, clamped to the period range.
                        int skip = this.sampleRate > 4000 ? this.sampleRate / 4000 : 1;
                        int bestPeriod;
                        if (this.channels == 1 && skip == 1) {
                            bestPeriod = findBestPeriod(samples, position, this.minPeriod, this.maxPeriod);
                        } else {
                            downsample(samples, position, skip);
                            bestPeriod = findBestPeriod(this.downsampled, 0, this.minPeriod / skip, this.maxPeriod / skip);
                            if (skip != 1) {
                                // Refine the coarse estimate around the full-rate period
                                int scaled = bestPeriod * skip;
                                int low = scaled - (skip << 2);
                                int high = scaled + (skip << 2);
                                if (low < this.minPeriod) {
                                    low = this.minPeriod;
                                }
                                if (high > this.maxPeriod) {
                                    high = this.maxPeriod;
                                }
                                if (this.channels == 1) {
                                    bestPeriod = findBestPeriod(samples, position, low, high);
                                } else {
                                    downsample(samples, position, 1);
                                    bestPeriod = findBestPeriod(this.downsampled, 0, low, high);
                                }
                            }
                        }
                        // Keep the previous period unless the new estimate is clearly better
                        int period;
                        // The new estimate is taken when there is no history, when the worst match
                        // is over three times the best, or when the best mean difference is at
                        // most 1.5 times the previous one.
                        if (this.firstPeriod == 0 || this.lastPeriod == 0 || this.avgLag > this.firstPeriod * 3
                                || this.firstPeriod * 2 <= this.prevPeriod * 3) {
                            period = bestPeriod;
                        } else {
                            period = this.lastPeriod;
                        }
                        this.prevPeriod = this.firstPeriod;
                        this.lastPeriod = bestPeriod;
                        // Speeding up writes one cross-fade of the current period into the next
                        // and skips both periods. At speed 1.5 with period 100 it outputs 100
                        // frames for 200 consumed, then remainder copies 100 more, giving 200 out
                        // per 300 in. From speed 2 upward the fade is shortened instead, e.g.
                        // speed 3 gives 50 out per 150 in.
                        if (speedD > 1.0) {
                            short[] source = this.inBuf;
                            int newSamples;
                            if (speed >= 2.0f) {
                                newSamples = (int) (((float) period) / (speed - 1.0f));
                            } else {
                                this.remainder = (int) ((((float) period) * (2.0f - speed)) / (speed - 1.0f));
                                newSamples = period;
                            }
                            this.outBuf = ensureCapacity(this.outBuf, this.outPos, newSamples);
                            crossFade(newSamples, this.channels, this.outBuf, this.outPos, source, position, source, position + period);
                            this.outPos += newSamples;
                            step = period + newSamples;
                        } else {
                            // Slowing down copies one period and then fades from the following
                            // period back into it, repeating material. At speed 0.75 with period
                            // 100 it outputs 200 frames for 100 consumed, then remainder copies
                            // 200, giving 400 out per 300 in.
                            short[] source = this.inBuf;
                            if (speed < 0.5f) {
                                step = (int) ((((float) period) * speed) / (1.0f - speed));
                            } else {
                                this.remainder = (int) ((((float) period) * ((2.0f * speed) - 1.0f)) / (1.0f - speed));
                                step = period;
                            }
                            int newSamples = period + step;
                            this.outBuf = ensureCapacity(this.outBuf, this.outPos, newSamples);
                            System.arraycopy(source, this.channels * position, this.outBuf, this.channels * this.outPos, this.channels * period);
                            crossFade(step, this.channels, this.outBuf, this.outPos + period, source, position + period, source, position);
                            this.outPos += newSamples;
                        }
                    }
                    position += step;
                } while (this.searchLen + position <= available);
                // Unconsumed frames move to the front of inBuf so later input is appended after
                // them.
                int left = this.pendingOutput - position;
                System.arraycopy(this.inBuf, this.channels * position, this.inBuf, 0, this.channels * left);
                this.pendingOutput = left;
            }
        }
        // Both rates are halved until neither exceeds 16384 so the products in the phase
        // comparison and the interpolation weights stay within int range.
        if (rate != 1.0f && this.outPos != startOutPos) {
            int oldRate = this.sampleRate;
            int newRate = (int) (((float) oldRate) / rate);
            while (newRate > 16384 || oldRate > 16384) {
                newRate /= 2;
                oldRate /= 2;
            }
            int count = this.outPos - startOutPos;
            // The new output is appended after the frames kept from the previous call, and outPos
            // rewinds so resampled frames replace the unresampled ones.
            this.tmpBuf = ensureCapacity(this.tmpBuf, this.outputLength, count);
            System.arraycopy(this.outBuf, this.channels * startOutPos, this.tmpBuf, this.channels * this.outputLength, this.channels * count);
            this.outPos = startOutPos;
            this.outputLength += count;
            int frame = 0;
            int last;
            while (true) {
                last = this.outputLength - 1;
                if (frame >= last) {
                    break;
                }
                int phase;
                int nextFrame;
                // Emit interpolated samples until the output catches up with the next input frame
                while (true) {
                    phase = this.phaseCounter;
                    nextFrame = this.framePos + 1;
                    if (nextFrame * newRate <= phase * oldRate) {
                        break;
                    }
                    this.outBuf = ensureCapacity(this.outBuf, this.outPos, 1);
                    for (int c = 0; c < this.channels; c++) {
                        int index = (this.channels * frame) + c;
                        short current = this.tmpBuf[index];
                        short next = this.tmpBuf[index + this.channels];
                        int end = (this.framePos + 1) * newRate;
                        int currentWeight = end - (this.phaseCounter * oldRate);
                        int span = end - (this.framePos * newRate);
                        this.outBuf[(this.channels * this.outPos) + c] = (short) (((current * currentWeight) + ((span - currentWeight) * next)) / span);
                    }
                    this.phaseCounter++;
                    this.outPos++;
                }
                this.framePos = nextFrame;
                // When the input counter completes a full cycle, the output counter must have
                // completed its cycle too, otherwise an IllegalStateException is thrown; both then
                // restart at zero.
                if (nextFrame == oldRate) {
                    this.framePos = 0;
                    if (phase != newRate) {
                        throw new IllegalStateException();
                    }
                    this.phaseCounter = 0;
                }
                frame++;
            }
            // All frames but the last are consumed, since interpolation needs a following frame.
            if (last != 0) {
                System.arraycopy(this.tmpBuf, last * this.channels, this.tmpBuf, 0, (this.outputLength - last) * this.channels);
                this.outputLength -= last;
            }
        }
    }

    /**
     * Blends linearly from rampDown to rampUp over length frames, each channel separately: at t 0
     * the output equals rampDown, and at t length / 2 both contribute half. A length of 0 writes
     * nothing and so never divides.
     */
    private static void crossFade(int length, int channelCount, short[] out, int outOffset, short[] rampDown, int rampDownOffset, short[] rampUp, int rampUpOffset) {
        for (int c = 0; c < channelCount; c++) {
            int outIndex = (outOffset * channelCount) + c;
            int upIndex = (rampUpOffset * channelCount) + c;
            int downIndex = (rampDownOffset * channelCount) + c;
            for (int t = 0; t < length; t++) {
                out[outIndex] = (short) (((rampUp[upIndex] * t) + (rampDown[downIndex] * (length - t))) / length);
                outIndex += channelCount;
                downIndex += channelCount;
                upIndex += channelCount;
            }
        }
    }
}
