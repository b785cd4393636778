package o;

/**
 * The state of the hidden-string routines. Their tables are empty in this copy and nothing here
 * decodes: prepare fails, so a routine that needs a hidden string fails where it is called.
 */
public final class CipherState {
    public int index;
    public int count;
    public int position;
    public char current;
    public char previous;
    public int indexValue;
    public int stateLow;
    public int stateHigh;

    public static char[] prepare(long key, char[] table, int offset) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }

    public static void expandKey(int[] schedule) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }

    public static int round(int value) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }
}
