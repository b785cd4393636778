package decoding;

/**
 * State of the hidden-string routines (their tables are empty in this copy, see README). Nothing
 * here decodes.
 */
public final class DecodeState {
    public int index;
    public char current;
    public int rotation;
    public int shift;
}
