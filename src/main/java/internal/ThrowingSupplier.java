/*
 * Declares a supplier whose get may throw any checked exception.
 */
package internal;

public interface ThrowingSupplier<T1, T2, T3, T4, T5, T6, T7, R> {
    R get() throws Exception;
}
