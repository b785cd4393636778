/*
 * Forwards each emitted value downstream after Jackson converts it to a String-keyed map with the
 * shared object mapper and the given reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(SourceRepository.objectMapper().convertValue(value, reference))
    }
}
