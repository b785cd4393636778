package common

/**
 * Base class for value holder factories.
 */
sealed class ValueFactory<T>(supplier: () -> T) {
    /**
     * Wraps the supplier once per factory instance; subclasses reach it through valueLazy.
     */
    internal val valueLazy: ValueLazy<T> = ValueLazy(supplier)
    /**
     * Creates the value holder for [value].
     */
    abstract fun createValueHolder(value: T, composer: UiComposer): ValueHolder<T>
}
