/*
 * Helpers for sizing growable arrays, comparing objects that may be null, and binary searching
 * sorted primitive arrays, with shared empty arrays for empty containers. The searches return a
 * match's index or the bitwise complement of the insertion point, so a negative result still says
 * where the value belongs.
 */
package o;

public final class ArrayUtils {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Scales need to bytes (four per int), rounds up to the first value of the form 2^i - 12 for i
     * from 4 to 31, then converts back to elements. For example, need 5 gives 20 bytes, which
     * equals 32 - 12, so the result is 5; need 6 gives 24, which rounds up to 52, so the result is
     * 13.
     */
    public static int idealIntArraySize(int need) {
        int elements = need << 2;
        for (int i = 4; i < 32; i++) {
            if (elements <= (1 << i) - 12) {
                elements = (1 << i) - 12;
                break;
            }
        }
        return elements / 4;
    }

    /**
     * Same rounding with eight bytes per long, so need 2 gives 16 bytes, which rounds up to 20 and
     * then becomes 20 / 8 = 2.
     */
    public static int idealLongArraySize(int need) {
        int elements = need << 3;
        for (int i = 4; i < 32; i++) {
            if (elements <= (1 << i) - 12) {
                elements = (1 << i) - 12;
                break;
            }
        }
        return elements / 8;
    }

    public static boolean objectEquals(Object left, Object right) {
        // True when both are null or are the same reference; a null left with a non-null right
        // gives false.
        return (left == right) || (left != null && left.equals(right));
    }

    /**
     * Searches only the first size entries, which must be ascending. On a miss it returns ~lo, so
     * searching [1,3,5] for 4 ends with lo = 2 and returns -3.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    public static int binarySearch(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
