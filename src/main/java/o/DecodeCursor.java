package o;

/** The state of a hidden-string lookup: the position in the input and its length. */
public final class DecodeCursor {
    public int index;
    public int length;
}
