package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow whose values are converted with the object mapper
 */
class TypedFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<Any>
) : Flow<Any> {

    /**
     * Conversion is lazy and happens once per value on every collection of this flow.
     */
    override suspend fun collect(collector: FlowCollector<Any>) =
        flow.collect(TypedFlowCollector(collector, reference))
}
