/*
 * Forwards only true values to the wrapped collector and drops false ones.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class TrueOnlyCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
