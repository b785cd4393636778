/*
 * Immutable pair of non-negative ints, with -1 allowed as an unset marker, compared by value and
 * printed as first x second.
 */
package o;

public final class IntPair {
    /**
     * Both halves are -1; its hash works out to 0, since -1 rotated is still -1 and -1 ^ -1 is 0.
     */
    public static final IntPair UNSET;
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        // -1 marks an unset value; other negative values are rejected
        if (first != -1 && first < 0 || second != -1 && second < 0) {
            throw new IllegalArgumentException();
        }
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal = false;
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof IntPair) {
            IntPair other = (IntPair)object;
            if (this.first == other.first && this.second == other.second) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int second = this.second;
        int first = this.first;
        // Rotates first by 16 bits and XORs in second, so (1, 2) hashes to 65536 ^ 2 = 65538.
        int high = first << 16;
        int low = first >>> 16;
        return second ^ (high | low);
    }

    @Override
    public final String toString() {
        int first = this.first;
        int second = this.second;
        StringBuilder stringBuilder = new StringBuilder();
        // The pair (3, 4) prints as 3x4.
        stringBuilder.append(first);
        stringBuilder.append("x");
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    static {
        UNSET = new IntPair(-1, -1);
        new IntPair(0, 0);
    }
}
