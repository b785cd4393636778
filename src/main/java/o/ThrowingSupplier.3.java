/*
 * Supplier whose get may throw; its five leading type parameters do not appear in that signature.
 */
package o;

public interface ThrowingSupplier<T1, T2, T3, T4, T5, R> {
    R get() throws Exception;
}
