/*
 * Declares a positioned element source with a first element, lookup by long position, a limit, a
 * stop object and per-position views.
 */
package o;

public interface SliceableSource<T, V extends SliceView> {
    T first();

    T get(long position);

    long getLimit();

    SliceStop<T, V> getStop();

    default boolean isWithinLimit(long position) {
        return position >= getLimit();
    }

    boolean isEmpty();

    V view(long position);
}
