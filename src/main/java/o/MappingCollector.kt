/*
 * Parses every incoming JSON string into T through JsonMapping's object mapper and emits it to the
 * wrapped collector. A Jackson parse exception propagates out of emit.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(JsonMapping.objectMapper().readValue(value, reference))
    }
}
