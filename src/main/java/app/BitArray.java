/*
 * Stores a growable sequence of bits packed into an int array, where bit i lives in word i / 32 at
 * position i & 31, least significant first. Appends call ensureCapacity, write at index size, then
 * increment size; equality, hashing and cloning use size together with the backing array.
 */
package app;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

    public int size;
    public int[] data;

    public BitArray() {
        this.size = 0;
        this.data = new int[1];
    }

    private BitArray(int[] data, int intSize) {
        this.data = data;
        this.size = intSize;
    }

    private void ensureCapacity(int requiredBits) {
        int[] data = this.data;
        // data.length << 5 is the current capacity in bits; growth is to exactly enough words,
        // e.g. 33 bits gives (33 + 31) / 32 = 2.
        if (requiredBits > (data.length << 5)) {
            int[] newBits = new int[(requiredBits + 31) / 32];
            System.arraycopy(data, 0, newBits, 0, data.length);
            this.data = newBits;
        }
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            int[] data = this.data;
            int index = size / 32;
            // Example: size 37 sets bit 5 of word 1; false bits need no write because newly
            // allocated words start as zero.
            data[index] = 1 << (size & 0x1f) | data[index];
        }
        size++;
    }

    /**
     * Appends the lowest numBits bits of value, most significant first.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (; numBits > 0; numBits--) {
            // Takes the highest requested bit first, e.g. value 5 with numBits 3 appends 1, 0, 1.
            appendBit(((value >> (numBits - 1)) & 1) == 1);
        }
    }

    public final void appendBitSet(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit((other.data[i / 32] & (1 << (i & 0x1f))) != 0);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        return size == other.size && Arrays.equals(data, other.data);
    }

    @Override
    public final int hashCode() {
        return size * 31 + Arrays.hashCode(data);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(size);
        for (int iter = 0; iter < size; iter++) {
            // A space precedes every group of eight bits, the first included; set bits print as X,
            // clear bits as a dot.
            if ((iter & 0x7) == 0) {
                stringBuilder.append(' ');
            }
            stringBuilder.append((data[iter / 32] & (1 << (iter & 0x1f))) == 0 ? '.' : 'X');
        }
        return stringBuilder.toString();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The data array is copied so that appends to the clone do not write into the original's
        // words.
        return new BitArray(data.clone(), size);
    }

}
