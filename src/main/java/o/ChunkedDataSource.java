/*
 * Splits an upstream byte stream into plain payload and side chunks: after every chunkSize payload
 * bytes, one header byte gives the length of a side chunk. That chunk is read fully, trimmed of
 * trailing zeros and handed to the listener. read then passes payload through without crossing the
 * next header. open and close throw UnsupportedOperationException; listener registration, URI and
 * headers delegate to upstream.
 */
package o;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

final class ChunkedDataSource implements DataSource {
    private final int chunkSize;
    private final ChunkListener listener;
    private final byte[] headerBuffer = new byte[1];
    private final DataSource upstream;
    /**
     * Payload bytes left before the next header byte; it starts at chunkSize, so the stream begins
     * with payload rather than a header.
     */
    private int bytesRemaining;

    public interface ChunkListener {
        void onChunk(DataChunk dataChunk);
    }

    public ChunkedDataSource(DataSource upstream, int chunkSize, ChunkListener chunkListener) {
        // A chunkSize of zero would cap every payload read at zero bytes and make each read
        // consume a header, so it is rejected.
        if (chunkSize <= 0) {
            throw new IllegalArgumentException();
        }
        this.upstream = upstream;
        this.chunkSize = chunkSize;
        this.listener = chunkListener;
        this.bytesRemaining = chunkSize;
    }

    @Override // o.DataSource
    public final void addTransferListener(TransferListener transferListener) {
        this.upstream.addTransferListener(transferListener);
    }

    @Override // o.DataSource
    public final long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override // o.DataSource
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // The payload run is used up, so the next upstream byte must be a header.
        if (this.bytesRemaining == 0) {
            if (this.upstream.read(this.headerBuffer, 0, 1) == -1) {
                return -1;
            }
            // The header byte holds the chunk length in units of 16 bytes.
            int chunkLength = (this.headerBuffer[0] & 255) << 4;
            // Header 0x03 gives 48 bytes and the maximum 0xFF gives 4080; a zero header carries no
            // side chunk and only resets the payload counter.
            if (chunkLength != 0) {
                byte[] chunkData = new byte[chunkLength];
                int remaining = chunkLength;
                int position = 0;
                // Upstream may return fewer bytes than asked, so it loops until the whole chunk
                // arrives; end of stream mid-chunk returns -1 and discards the partial chunk.
                while (remaining > 0) {
                    int read = this.upstream.read(chunkData, position, remaining);
                    if (read == -1) {
                        return -1;
                    }
                    position += read;
                    remaining -= read;
                }
                // Drop trailing zero bytes.
                while (chunkLength > 0 && chunkData[chunkLength - 1] == 0) {
                    chunkLength--;
                }
                // A chunk made only of zero bytes trims to length 0 and is not reported.
                if (chunkLength > 0) {
                    this.listener.onChunk(new DataChunk(chunkData, chunkLength));
                }
            }
            this.bytesRemaining = this.chunkSize;
        }
        // Caps the read at the bytes left in the run: with 30 left and length 64, at most 30 are
        // read, so the following header is never handed to the caller.
        int n = this.upstream.read(buffer, offset, Math.min(this.bytesRemaining, length));
        if (n != -1) {
            // End of stream (-1) leaves the counter unchanged.
            this.bytesRemaining -= n;
        }
        return n;
    }

    @Override // o.DataSource
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override // o.DataSource
    public final Map<String, java.util.List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // o.DataSource
    public final void close() {
        throw new UnsupportedOperationException();
    }
}
