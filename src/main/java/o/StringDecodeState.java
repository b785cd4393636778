package o;

/** State of AppLockManager's hidden-string routine (its tables are empty in this copy). Nothing here decodes. */
public final class StringDecodeState {
    public int index;
    public char current;
    public char previous;
    public int count;
}
