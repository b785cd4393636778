/*
 * Sends one GET to url with the given headers, decodes the returned body with typeRef and emits
 * that single value; a failed request or parse propagates to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteResponseFlow(
    private val client: RequestClient,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val useCache: Boolean,
    private val typeRef: TypeReference<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        client
            .request("GET", url, headers = headers, useCache = useCache)
            .let { RequestClient.mapper().readValue(it, typeRef) }
            .let { collector.emit(it) }
    }
}
