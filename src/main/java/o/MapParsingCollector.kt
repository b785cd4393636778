package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as CachedResponseStore

/**
 * Parses each JSON string into a map with the store's object mapper.
 */
class MapParsingCollector<T>(
    private val collector: FlowCollector<Map<String, Any?>>,
    private val reference: TypeReference<Map<String, Any?>>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Parsing runs inside emit, so a malformed string throws and ends the upstream collection.
        collector.emit(CachedResponseStore.objectMapper().readValue(value, reference))
    }
}
