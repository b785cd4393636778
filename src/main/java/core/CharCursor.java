package core;

/**
 * State of the hidden-string routines (their tables are empty in this copy, see README). Nothing
 * here decodes.
 */
public final class CharCursor {
    public int index;
    public int length;
}
