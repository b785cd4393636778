/*
 * Produces a value of type R and may throw any checked exception; only R is used.
 */
package o;

public interface ThrowingSupplier<T1, T2, T3, T4, R> {
    R call() throws Exception;
}
