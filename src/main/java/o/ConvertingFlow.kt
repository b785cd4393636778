package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Converts every value of the wrapped flow to the type described by the reference
internal class ConvertingFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>,
) : Flow<Any> {
    /**
     * Conversion runs upstream, so downstream operators like catch see conversion errors.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ConvertingCollector(collector, reference))
    }
}
