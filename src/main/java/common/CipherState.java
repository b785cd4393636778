package common;

/**
 * The state of the hidden-string routines of the sync, offline home and present-nav screens. Their
 * tables are empty in this copy and nothing here decodes: the key steps fail, so a routine that
 * needs a hidden string fails where it is called.
 */
public final class CipherState {
    public int seed;
    public int index;
    public int left;
    public int right;
    public char first;
    public char second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
    public char value;

    public static void permuteKey(int[] roundKeys) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }

    public static int roundFunction(int value) {
        return mix(value);
    }

    public static int mix(int value) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }
}
