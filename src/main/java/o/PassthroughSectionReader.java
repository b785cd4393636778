/*
 * Writes each incoming section buffer as one whole sample on a single output track, stamped with
 * the timestamp source's latest time. init must run first: it obtains a track id, opens the track
 * and publishes a format carrying only the mime type given at construction. consume skips buffers
 * until both timestamp and offset are set, and republishes the format whenever the offset changes.
 */
package o;

public final class PassthroughSectionReader implements SectionReader {
    private TimestampSource looping;
    private SampleOutput builder;
    private TrackFormat config;

    public PassthroughSectionReader(String message) {
        TrackFormat.Builder formatBuilder = new TrackFormat.Builder();
        formatBuilder.mimeType = message;
        config = new TrackFormat(formatBuilder, (byte) 0);
    }

    @Override // o.SectionReader
    public final void init(TimestampSource looping, SampleOutputProvider cache, PayloadReader.IdGenerator hint) {
        this.looping = looping;
        // The id is generated here because the check below rejects an id still left at
        // Integer.MIN_VALUE.
        hint.generateNewId();
        if (hint.trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        this.builder = cache.track(hint.trackId, 5);
        this.builder.format(this.config);
    }

    @Override // o.SectionReader
    public final void consume(DataBuffer buffer) {
        if (this.looping == null) {
            throw new IllegalStateException();
        }
        Checks.checkInitialized(this.builder);
        long timestamp = this.looping.getLastTimestamp();
        long offset = this.looping.getTimestampOffset();
        // Nothing is written while either value is still unset
        if (timestamp != -9223372036854775807L && offset != -9223372036854775807L) {
            // The format is replaced by a rebuilt copy rather than changed in place, and the copy
            // is sent to the output so it receives the new offset.
            if (offset != this.config.timeOffset) {
                TrackFormat current = this.config;
                TrackFormat.Builder formatBuilder = new TrackFormat.Builder(current, (byte) 0);
                formatBuilder.timeOffset = offset;
                TrackFormat updated = new TrackFormat(formatBuilder, (byte) 0);
                this.config = updated;
                this.builder.format(updated);
            }
            // The whole remaining span becomes one sample, so position 4 and limit 20 give a
            // 16-byte sample.
            int i = buffer.limit - buffer.position;
            this.builder.sampleData(buffer, i);
            this.builder.sampleMetadata(timestamp, 1, i, 0, null);
        }
    }
}
