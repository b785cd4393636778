/*
 * Encrypts or decrypts one 64-bit block held as two ints, using a subkey array and four lookup
 * tables, and writes the two output halves to iArr3.
 */
package o;

public final class TypeSerializer {
    // Runs the Feistel rounds over the block; when z is false the subkeys are used in reverse order.
    public static void process(int i, int i2, boolean z, int i3, int[] iArr, int[][] iArr2, int[] iArr3) {
        if (!z) {
            // The subkey array is reversed in place for the rounds and reversed back before
            // returning, so the caller's array ends unchanged, but no other code should read it
            // during the call.
            reverseArray(iArr);
        }
        for (int i4 = 0; i4 < i3; i4++) {
            int feistel = i ^ iArr[i4];
            i = i2 ^ feistel(feistel, iArr2);
            i2 = feistel;
        }
        // The last two subkeys whiten the final halves, which are then written to the output
        // swapped.
        int i5 = iArr[iArr.length - 2] ^ i;
        int i6 = i2 ^ iArr[iArr.length - 1];
        if (!z) {
            reverseArray(iArr);
        }
        iArr3[0] = i6;
        iArr3[1] = i5;
    }

    private static void reverseArray(int[] iArr) {
        for (int i = 0; i < iArr.length / 2; i++) {
            int i2 = iArr[i];
            iArr[i] = iArr[(iArr.length - i) - 1];
            iArr[(iArr.length - 1) - i] = i2;
        }
    }

    private static int feistel(int i, int[][] iArr) {
        // Each byte of the input, from highest to lowest, indexes one of the four 256-entry
        // tables, and the results are combined as add, XOR, add.
        return ((iArr[0][i >>> 24] + iArr[1][(i >>> 16) & 255]) ^ iArr[2][(i >>> 8) & 255]) + iArr[3][i & 255];
    }
}
