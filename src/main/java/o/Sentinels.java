/*
 * Supplies a single shared sentinel object and a helper that always throws
 * UnsupportedOperationException.
 */
package o;

public final class Sentinels {
    private static final Object SENTINEL = new Object();

    public static final Object sentinel() {
        return SENTINEL;
    }

    public static final Void throwUnsupported() {
        throw new UnsupportedOperationException();
    }
}
