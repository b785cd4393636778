/*
 * Each collect collects the upstream flow once through TrueOnlyFilterCollector, so only true
 * values reach the caller's collector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that suppresses false values.
 */
class TrueOnlyFilterFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(TrueOnlyFilterCollector(collector))
    }
}
