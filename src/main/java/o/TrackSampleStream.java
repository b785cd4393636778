/*
 * Serves a SampleTrack's samples, held as parallel time and sample-id arrays, as a sample stream:
 * readData hands out the format first, then one encoded sample per call at readIndex. reset swaps
 * in another track and keeps the position by re-searching the last read time or replaying a
 * pending seek. One sentinel time means both nothing read yet and no pending seek.
 */
package o;

import androidx.media3.decoder.DecoderInputBuffer;

import java.io.IOException;

final class TrackSampleStream implements SampleStream {
    private long[] timesUs;
    SampleTrack track;
    private int readIndex;
    private boolean isLastChunk;
    private boolean formatRequired;
    private long pendingSeekUs;
    private final SampleEncoder encoder;
    private final FormatHolder formatHolder;

    public TrackSampleStream(SampleTrack chunkSampleTrack, FormatHolder formatHolder, boolean isLastChunk) {
        super();
        this.formatHolder = formatHolder;
        this.track = chunkSampleTrack;
        this.encoder = new SampleEncoder();
        // Starting at the sentinel keeps the reset call below from replaying a seek during
        // construction.
        this.pendingSeekUs = -9223372036854775807L;
        this.timesUs = this.track.timesUs;
        this.reset(chunkSampleTrack, isLastChunk);
    }

    public final void reset(SampleTrack chunkSampleTrack, boolean isLastChunk) {
        long _lastReadTimeUs;
        if (this.readIndex == 0) {
            _lastReadTimeUs = -9223372036854775807L;
        } else {
            _lastReadTimeUs = this.timesUs[this.readIndex - 1];
        }

        this.isLastChunk = isLastChunk;
        this.track = chunkSampleTrack;
        long[] timesUs;
        this.timesUs = timesUs = this.track.timesUs;

        // A seek kept by advanceTo is replayed against the new times and takes priority over the
        // last read position.
        if (this.pendingSeekUs != -9223372036854775807L) {
            this.advanceTo(this.pendingSeekUs);
            return;
        }
        if (_lastReadTimeUs != -9223372036854775807L) {
            int index = SearchUtil.binarySearch(timesUs, _lastReadTimeUs, false);
            this.readIndex = index;
        }
    }

    public final void advanceTo(long timeUs) {
        int readIndex = SearchUtil.binarySearch(this.timesUs, timeUs, true);
        this.readIndex = readIndex;
        // The seek time is kept only when the isLastChunk flag is set and the search reached the
        // end of the times, so a later reset repeats it.
        this.pendingSeekUs = !this.isLastChunk || readIndex != this.timesUs.length ? -9223372036854775807L : timeUs;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void maybeThrowError() throws IOException {
    }

    // Returns -4 when the buffer was filled, -5 when the format was read and -3 when nothing was read.
    @Override
    public final int readData(FormatReadContext formatReadResult, DecoderInputBuffer inputBuffer, int readFlags) {
        // Captured before any advance, so the sample written below is the current one, not the
        // next.
        int readIndex = this.readIndex;
        boolean atEndOfSamples = readIndex == this.timesUs.length;
        if (atEndOfSamples && !this.isLastChunk) {
            inputBuffer.flags = 4;
            return -4;
        } else if ((readFlags & 2) != 0 || !this.formatRequired) {
            formatReadResult.format = this.formatHolder;
            this.formatRequired = true;
            return -5;
        } else if (atEndOfSamples) {
            return -3;
        } else {
            // Bit 1 leaves readIndex in place, so the same sample comes back on the next call; bit
            // 4 below skips writing its data.
            if ((readFlags & 1) == 0) {
                ++this.readIndex;
            }

            if ((readFlags & 4) == 0) {
                byte[] sampleData = this.encoder.encode(this.track.sampleIds[readIndex]);
                inputBuffer.ensureSpaceForWrite(sampleData.length);
                inputBuffer.data.put(sampleData);
            }

            inputBuffer.timeUs = this.timesUs[readIndex];
            inputBuffer.flags = 1;
            return -4;
        }
    }

    @Override
    public final int skipData(long positionUs) {
        // The max keeps skipping from moving backward: from index 3, a search result of 1 skips 0
        // samples, a result of 5 skips 2.
        int skipCount = Math.max(this.readIndex, SearchUtil.binarySearch(this.timesUs, positionUs, true));
        int oldReadingIndex = this.readIndex;
        this.readIndex = skipCount;
        return skipCount - oldReadingIndex;
    }
}
