package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Converts every value of [flow] to a map using [reference]. */
class MappingFlow(private val flow: Flow<*>, private val reference: TypeReference<Map<String, Any>>) :
    Flow<Map<String, Any>> {
    /**
     * Conversion happens per value during collection; a value the mapper cannot convert fails the
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        flow.collect(MappingCollector<Any?>(collector, reference))
    }
}
