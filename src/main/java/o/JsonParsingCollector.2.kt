/*
 * Decodes each incoming JSON string into a list of maps with the shared object mapper and passes
 * it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A malformed string makes readValue throw, which ends collection rather than skipping the
        // item.
        collector.emit(CachedResponseLoader.objectMapper().readValue(value, reference))
    }
}
