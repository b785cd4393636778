/*
 * Growable list of primitive longs: add appends, doubling the backing array from 32 when full, and
 * get reads by index within the added count.
 */
package o;

import java.util.Arrays;

public final class LongVector {
    public int size;
    public long[] values = new long[32];

    public LongVector() {
        this((byte) 0);
    }

    private LongVector(byte ignored) {
    }

    public final void add(long value) {
        if (this.size == this.values.length) {
            this.values = Arrays.copyOf(this.values, this.size << 1);
        }
        long[] array = this.values;
        int index = this.size;
        this.size = index + 1;
        array[index] = value;
    }

    public final long get(int index) {
        // Checks against size, not array length, so index 40 with size 33 throws even though
        // values has 64 slots.
        if (index >= 0 && index < this.size) {
            return this.values[index];
        }
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder("Invalid index ");
        stringBuilder.append(index);
        stringBuilder.append(", size is ");
        stringBuilder.append(this.size);
        throw new IndexOutOfBoundsException(stringBuilder.toString());
    }
}
