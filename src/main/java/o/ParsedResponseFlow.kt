/*
 * Presents a flow of JSON strings as a flow of decoded map lists. Nothing is parsed until it is
 * collected; then every source string goes through JsonParsingCollector with the given type
 * reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedResponseFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonParsingCollector(collector, reference))
    }
}
