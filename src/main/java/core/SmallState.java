package core;

/**
 * State of the hidden-string routines (their tables are empty in this copy, see README). Nothing
 * here decodes.
 */
public final class SmallState {
    public int index;
    public int lruCache;
    public int floatValue;

    public static void onSuggestedWidthAndHeightSpecification(int[] key) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }

    public static int fontSize(int value) {
        throw new UnsupportedOperationException("hidden strings are not in this copy");
    }
}
