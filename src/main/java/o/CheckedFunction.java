/*
 * A one-argument function whose apply may throw any checked exception.
 */
package o;

public interface CheckedFunction<T, R> {
    R apply(T t) throws Exception;
}
