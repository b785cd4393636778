package o

/**
 * Supplier function returning false.
 */
internal object AlwaysFalseSupplier : () -> Boolean {
    /**
     * This is a stateless singleton, and every call returns false.
     */
    override fun invoke() = false
}
