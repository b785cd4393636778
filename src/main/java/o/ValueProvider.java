package o;

/**
 * Simple interface class to provide value.
 */
public interface ValueProvider<T> {
    /** Returns the value. */
    T get();
}
