/*
 * Passes every read, skip and close straight to the wrapped stream and changes only what
 * available() reports. A read that returns -1 sets the reported count to zero.
 */
package o;

import java.io.IOException;
import java.io.InputStream;

// Reports a large fixed availability until the wrapped stream reaches its end.
final class LengthLimitedInputStream extends InputStream {
    private final InputStream wrapped;
    private int remaining;

    public LengthLimitedInputStream(InputStream stream) {
        this.wrapped = stream;
        // This value, 2^30, is not lowered by reads. Only an end-of-stream result from one of the
        // read methods replaces it.
        this.remaining = 1073741824;
    }

    @Override
    public final int read() throws IOException {
        int result = this.wrapped.read();
        if (result == -1) {
            this.remaining = 0;
        }

        return result;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int count = this.wrapped.read(buffer);
        if (count == -1) {
            this.remaining = 0;
        }

        return count;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count = this.wrapped.read(buffer, offset, length);
        if (count == -1) {
            this.remaining = 0;
        }

        return count;
    }

    @Override
    public final long skip(long count) throws IOException {
        // Skipping past the end leaves the reported availability unchanged, since only reads can
        // zero it.
        return this.wrapped.skip(count);
    }

    @Override
    public final int available() {
        return this.remaining;
    }

    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }
}
