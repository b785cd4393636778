/*
 * Wraps a flow of JSON strings so that collecting it yields decoded maps. Each collect routes
 * items through a JsonDecodingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonMapFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<Map<String, Any>>
) : Flow<Map<String, Any>> {
    /**
     * Decoding happens only while this flow is being collected.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>)
     = source.collect(
        JsonDecodingCollector(
            collector, reference
        )
     )
}
