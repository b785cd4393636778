/*
 * Turns a flow of JSON strings into a flow of List<Map<String, Any>>. Each collect call subscribes
 * upstream through a MappingCollector, so every string is parsed when collected and passed on in
 * order.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(
            MappingCollector(
                collector, reference
            )
        )
    }
}
