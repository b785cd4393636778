/*
 * Adapts a collector of maps so it accepts raw values, parsing each one as JSON with the shared
 * object mapper before forwarding it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as EventRepository

class ReadValueCollector(
    private val collector: FlowCollector<Map<String, Any?>?>,
    private val typeReference: TypeReference<Map<String, Any?>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be a non-null String, or this cast fails.
        val res = EventRepository.objectMapper().readValue(value as String, typeReference)
        collector.emit(res)
    }
}
