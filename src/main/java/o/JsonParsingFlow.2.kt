/*
 * Presents a flow of JSON strings as a flow of maps; nothing is read until collect, which sends
 * each string through JsonParsingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<Map<String, Any?>>
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        flow.collect(JsonParsingCollector(collector, typeReference))
    }
}
