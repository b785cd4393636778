/*
 * Shared list helpers: one sentinel object, an error for changing a list through an iterator, and
 * an index bounds check.
 */
package o;

public final class ListGuards {
    private static final Object SENTINEL = new Object();

    public static final Object sentinel() {
        return SENTINEL;
    }

    public static final Void throwUnmodifiable() {
        throw new IllegalStateException("Cannot modify a state list through an iterator".toString());
    }

    /**
     * Valid indexes are 0 to size - 1. For example, checkIndex(3, 3) throws, and with size 0 every
     * index throws.
     */
    public static final void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") is out of bound of [0, " + size + ')');
        }
    }
}
