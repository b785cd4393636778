package internal;

final class BitsToken extends Token {
    private final short value;
    private final short bitCount;

    BitsToken(Token previous, int value, int bitCount) {
        super(previous);
        // Both values are narrowed to 16 bits by the casts.
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override // internal.Token
    final void appendTo(BitSink sink, byte[] data) {
        sink.appendBits(this.value, this.bitCount);
    }

    /**
     * Example: value 5 with 4 bits gives binary 10101, which prints as "<0101>".
     */
    @Override // java.lang.Object
    public final String toString() {
        // Sets a leading marker bit so that leading zeros survive; it is cut off again by substring(1).
        return "<" + Integer.toBinaryString((this.value & ((1 << this.bitCount) - 1)) | (1 << this.bitCount) | (1 << this.bitCount)).substring(1) + '>';
    }
}
