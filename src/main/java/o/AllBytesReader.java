/*
 * Reads a whole source into a byte array that grows as needed, then hands the filled part to a
 * subclass through onComplete. The constructor starts the buffer from the caller's bytes, or
 * ByteArrays.DEFAULT when none are given. readAll requests byteCount, reads in 16 KiB steps until
 * end of stream or cancel, calls onComplete only if not cancelled, and closes a non-null source in
 * every case.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public abstract class AllBytesReader extends TextContent {
    /**
     * Volatile so that cancel called from another thread stops the read loop at its next check.
     */
    private volatile boolean finished;
    public byte[] buffer;

    protected abstract void onComplete(byte[] data, int length) throws IOException;

    public AllBytesReader(ByteSource dataSource, SourceSpec dataSpec, TrackFormat trackFormat, int trackSelectionReason, Object trackSelectionData, byte[] initialData) {
        super(dataSource, dataSpec, 3, trackFormat, trackSelectionReason, trackSelectionData, -9223372036854775807L, -9223372036854775807L);
        byte[] data;
        if (initialData == null) {
            data = ByteArrays.DEFAULT;
        } else {
            data = initialData;
        }
        this.buffer = data;
    }

    @Override
    public final void cancel() {
        this.finished = true;
    }

    @Override
    public final void readAll() throws IOException {
        try {
            this.source.request(this.byteCount);
            int position = 0;
            int result = 0;
            while (result != -1 && !this.finished) {
                // Grow the buffer so that a full 16 KiB read always fits.
                int bytesAppended = position + 16384;
                if (this.buffer.length < bytesAppended) {
                    this.buffer = Arrays.copyOf(this.buffer, this.buffer.length + 16384);
                }
                result = this.source.read(this.buffer, position, 16384);
                // A result of -1 marks end of stream, so it is kept out of position.
                if (result != -1) {
                    position += result;
                }
            }
            if (!this.finished) {
                // The buffer is usually longer than the data, and only the first position bytes
                // are valid.
                onComplete(this.buffer, position);
            }
        } finally {
            if (this.source != null) {
                try {
                    this.source.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
