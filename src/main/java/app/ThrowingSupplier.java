/*
 * Supplies a value of type R and may throw a checked Exception. The type parameters T1 to T8
 * appear in no member.
 */
package app;

public interface ThrowingSupplier<T1, T2, T3, T4, T5, T6, T7, T8, R> {
    R get() throws Exception;
}
