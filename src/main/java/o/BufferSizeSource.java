/*
 * Reports fixed sizes: 1048576 as both the current and the maximum buffer size, and 0 for the back
 * buffer.
 */
package o;

public final class BufferSizeSource implements BufferSizeProvider {
    private long bufferSize = 1048576;
    private long backBufferSize = 0;

    @Override
    public long getBufferSize() {
        return this.bufferSize;
    }

    @Override
    public long getMaxBufferSize() {
        return this.bufferSize;
    }

    @Override
    public long getBackBufferSize() {
        return this.backBufferSize;
    }
}
