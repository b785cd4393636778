package o;

/**
 * Single test that accepts or rejects a value of type T.
 */
public interface Predicate<T> {
    boolean test(T t);
}
