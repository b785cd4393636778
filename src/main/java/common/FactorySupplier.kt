/*
 * Supplier subclass that passes its factory function unchanged to the Supplier constructor.
 */
package common

internal class FactorySupplier<T>(function: () -> T) : Supplier<T>(function)
