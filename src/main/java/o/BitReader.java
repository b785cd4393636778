/*
 * Reads values from a byte array bit by bit, least significant bit first within each byte. It
 * keeps a byte position and a bit offset of 0 to 7, and every read moves them forward through
 * advance.
 */
package o;

public final class BitReader {
    public int bitOffset;
    public int bytePosition;
    private final byte[] data;
    private final int length;

    public BitReader(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    public final void advance(int bitCount) {
        int wholeBytes = bitCount / 8;
        this.bytePosition += wholeBytes;
        this.bitOffset += bitCount - (wholeBytes << 3);
        int offset = this.bitOffset;
        // Carry example: offset 6 plus 11 bits gives one whole byte and offset 9, which becomes
        // one more byte and offset 1.
        if (offset > 7) {
            ++this.bytePosition;
            this.bitOffset = offset - 8;
        }
        this.checkInvariants();
    }

    private void checkInvariants() {
        int position = this.bytePosition;
        // The position may equal length only with offset 0, meaning exactly at the end; a negative
        // position or one past that throws.
        if (!(position >= 0) || position >= this.length && (position != this.length || this.bitOffset != 0)) {
            throw new IllegalStateException();
        }
    }

    public final boolean readBoolean() {
        boolean bit = ((this.data[this.bytePosition] & 255) >> this.bitOffset & 1) == 1;
        this.advance(1);
        return bit;
    }

    public final int readBits(int bitCount) {
        int position = this.bytePosition;
        int bitsRead = Math.min(bitCount, 8 - this.bitOffset);
        int nextByte = position + 1;
        // The first chunk runs from the current offset to the end of the byte, or fewer bits if
        // bitCount is smaller.
        int value = (this.data[position] & 255) >> this.bitOffset & 255 >> 8 - bitsRead;
        while (bitsRead < bitCount) {
            value |= (this.data[nextByte] & 255) << bitsRead;
            bitsRead += 8;
            ++nextByte;
        }
        this.advance(bitCount);
        // Keeps only the low bitCount bits, dropping any extra high bits taken from the last byte.
        return -1 >>> 32 - bitCount & value;
    }
}
