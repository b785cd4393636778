/*
 * Loads an entire data range as one sample. load sets the track's format, streams every byte from
 * the data source into the track, then writes one metadata entry whose size is the total read. The
 * position field persists across calls, so a repeated load resumes where the previous one stopped.
 * done becomes true only after the read loop ends and the source is closed.
 */
package app;

import java.io.IOException;

public final class SingleSampleChunk extends MediaChunk {
    private boolean done;
    private final int bufferSize;
    private final SampleFormat sink;
    private long position;

    public SingleSampleChunk(DataSource dataSource, DataRequest request, SampleFormat format, int reason, Object data, long startTime, long endTime, long index, int bufferSize, SampleFormat sink) {
        super(dataSource, request, format, reason, data, startTime, endTime, -9223372036854775807L, -9223372036854775807L, index);
        this.bufferSize = bufferSize;
        this.sink = sink;
    }

    @Override
    public final boolean isLoadCompleted() {
        return this.done;
    }

    @Override
    public final void load() throws IOException {
        ChunkOutput output = this.output;
        if (output != null) {
            int bufferSize = this.bufferSize;
            output.setSampleOffset(0);
            SampleOutput track = output.track(bufferSize);
            track.setFormat(this.sink);
            try {
                // Opening from the current position skips bytes already consumed by an earlier
                // load.
                DataRequest range = request.fromPosition(this.position);
                long length = this.dataSource.open(range);
                // A length of -1 leaves the end unknown; otherwise the end is position plus
                // length, so position 100 and length 400 give 500.
                SourceInput input = new SourceInput(this.dataSource, this.position, length != -1 ? this.position + length : length);
                int read = 0;
                while (read != -1) {
                    int result = track.readSampleData(input, Integer.MAX_VALUE, true);
                    if (result != -1) {
                        this.position += (long) result;
                    }
                    read = result;
                }
                // The single sample is stamped at startTime, and its size is the byte total
                // narrowed to int.
                track.writeSampleMetadata(this.startTime, 1, (int) this.position, 0, null);
            } finally {
                if (this.dataSource != null) {
                    try {
                        this.dataSource.close();
                    } catch (IOException e) {
                    }
                }
            }
            this.done = true;
            return;
        }
        // Reached only when no output was assigned before load.
        throw new IllegalStateException();
    }

    @Override
    public final void cancelLoad() {
    }
}
