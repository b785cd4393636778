/*
 * Casts each upstream value to String, parses it with the shared mapper into T, then emits the
 * result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class StringParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val t = JsonMapperHolder.objectMapper().readValue(value as String, typeRef)
        collector.emit(t)
    }
}
