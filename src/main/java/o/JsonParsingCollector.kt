/*
 * Decodes each incoming JSON string into T with JsonMapping's object mapper and the given type
 * reference, then emits it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as JsonMapping

class JsonParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) =
        collector.emit(JsonMapping.objectMapper().readValue(value, reference))
}
