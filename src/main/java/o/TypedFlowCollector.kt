package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that converts each value with the object mapper before emitting it
 */
class TypedFlowCollector(
    private val collector: FlowCollector<Any>,
    private val reference: TypeReference<Any>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each value is converted as it is emitted, so a Jackson conversion exception escapes emit
        // into the upstream flow.
        collector.emit(EventManager.Companion.objectMapper()
            .convertValue(value, reference))
    }
}
