/*
 * Turns a flow of JSON strings into maps lazily: each collect wraps the downstream collector in
 * ParsedMapCollector, which parses every emitted string.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedMapFlow(
    private val flow: Flow<String?>,
    private val reference: TypeReference<Map<String, Any?>>
) : Flow<Map<String, Any?>> {

    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        flow.collect(ParsedMapCollector<Any?>(collector, reference))
    }
}
