/*
 * Parses each JSON string into the referenced type with the shared mapper and emits it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class CachedResponseMappingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    override suspend fun emit(responseJsonString: String) {
        // Malformed JSON throws here and stops collection.
        val out: T = JsonSupport.mapper().readValue(responseJsonString, typeRef)
        collector.emit(out)
    }
}
