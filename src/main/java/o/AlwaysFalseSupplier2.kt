package o

/**
 * Supplier function returning false.
 */
internal object AlwaysFalseSupplier2 : () -> Boolean {
    /**
     * Behaves exactly like AlwaysFalseSupplier and always returns false.
     */
    override fun invoke() = false
}
