package app;

/** The position and last value of a string decode in EventListAdapter. */
public final class CipherState {
    public int index;
    public char value;
}
