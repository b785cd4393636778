/*
 * Holds three mutable ints and two static helpers: one reverses an array in place, the other mixes
 * an int's four bytes through four lookup tables.
 */
package o;

public final class IntTriple {
    public int first;
    public int second;
    public int third;

    public static void reverse(int[] array) {
        // Example: with length 5, indexes 0 and 4 swap, then 1 and 3, and the middle element stays
        // put.
        for (int i = 0; i < array.length / 2; i++) {
            int j = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = j;
        }
    }

    public static int mix(int v) {
        TableHolder tableHolder = TableHolder.INSTANCE;
        // Bytes from high to low index tables 0 to 3. The sum of the first two lookups is XORed
        // with the third, and then the fourth is added.
        return (tableHolder.tables[0][v >>> 24 & 0xFF] + tableHolder.tables[1][v >>> 16 & 0xFF]
                ^ tableHolder.tables[2][v >>> 8 & 0xFF]) + tableHolder.tables[3][v & 0xFF];
    }
}
