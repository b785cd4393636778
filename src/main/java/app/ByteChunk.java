package app;

/**
 * Wrapper for a byte array.
 */
public final class ByteChunk {
    public final byte[] data;
    /**
     * Always 0.
     */
    public final int offset;

    // The second argument is ignored.
    public ByteChunk(byte[] data, int limit) {
        // Keeps the caller's array itself, so later writes to it show here.
        this.data = data;
        this.offset = 0;
    }
}
