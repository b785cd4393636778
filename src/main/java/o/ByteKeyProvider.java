/*
 * Wraps one key byte array as a KeySession.Factory, opening a new ByteKeySession over that array
 * on each create call.
 */
package o;

public final class ByteKeyProvider implements KeySession.Factory {
    private final byte[] keyBytes;
    private final KeyParameters parameters;
    private final boolean validated;

    public ByteKeyProvider(byte[] keyBytes) {
        this(keyBytes, (byte) 0);
    }

    /**
     * The byte marker only separates this overload from the public one; its value is never read.
     */
    private ByteKeyProvider(byte[] keyBytes, byte marker) {
        this(keyBytes, null);
    }

    private ByteKeyProvider(byte[] keyBytes, KeyParameters parameters) {
        this.keyBytes = keyBytes;
        // The supplied parameters are not retained.
        this.parameters = null;
        this.validated = true;
    }

    @Override
    public final KeySession create(KeySession.Params params) {
        return new ByteKeySession(params, this.keyBytes, this.parameters, this.validated);
    }
}
