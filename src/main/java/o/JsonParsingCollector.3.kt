/*
 * Adapts a map collector to take JSON strings: each string is parsed with the shared object mapper
 * and forwarded.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector(
    private val collector: FlowCollector<Map<String, Any?>>,
    private val typeReference: TypeReference<Map<String, Any?>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws here and ends the collection.
        val map =
            ApiClient.objectMapper.readValue(value, typeReference)
        collector.emit(map)
    }
}
