/*
 * Decodes each JSON string into the referenced type and passes it on; parse errors propagate to
 * the collecting coroutine.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ConversationJsonCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val parsed = JsonSupport.mapper().readValue(value, typeRef)
        collector.emit(parsed)
    }
}
