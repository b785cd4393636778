/*
 * TrueOnlyFilterFlow wraps each downstream collector in this class, so false emissions never reach
 * that collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only true values.
 */
internal class TrueOnlyFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
