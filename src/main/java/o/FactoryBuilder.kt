/*
 * Accumulates one FactoryEntry per register call, in call order, and build passes them all to a
 * FactoryArray registry.
 */
package o

import kotlin.reflect.KClass

internal class FactoryBuilder {
    private val factories: ArrayList<FactoryEntry<*>> = arrayListOf()

    fun <T : Factories> register(kc: KClass<T>, block: (Library) -> T) {
        factories += FactoryEntry(
            kc.java,
            block
        )
    }

    fun build(): FactoryProvider.FactoryRegistry = FactoryArray(*factories.toTypedArray())
}
