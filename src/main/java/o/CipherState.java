package o;

/**
 * The state of the hidden-string routines. Their tables are empty in this copy and nothing here
 * decodes: prepare fails, so a routine that needs a hidden string fails where it is called.
 */
public final class CipherState {
    public int index;
    public int position;

    public static char[] prepare(long key, char[] table, int offset) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }
}
