package o;

/**
 * Only R appears in get(); T1, T2 and T3 take no part in it.
 */
public interface ThrowingSupplier<T1, T2, T3, R> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    R get() throws Exception;
}
