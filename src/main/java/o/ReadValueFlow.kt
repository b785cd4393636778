/*
 * Wraps a flow of JSON strings so that collecting it yields parsed maps, with each element parsed
 * inside ReadValueCollector as it arrives.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadValueFlow(
    private val flow: Flow<Any?>,
    private val typeReference: TypeReference<Map<String, Any?>>
) : Flow<Map<String, Any?>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>?>) {
        flow.collect(
            ReadValueCollector(collector, typeReference)
        )
    }
}
