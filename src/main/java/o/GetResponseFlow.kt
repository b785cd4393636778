/*
 * Performs one GET request, parses the returned JSON into the type given by the type reference,
 * and emits that single result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class GetResponseFlow(
    private val apiClient: ApiClient,
    private val url: String,
    private val params: Map<*, *>,
    private val useCache: Boolean,
    private val typeRef: TypeReference<Any>
) {
    suspend fun collect(flowCollector: FlowCollector<Any>) {
        // Request or parse failures propagate to the collector, and then nothing is emitted.
        val json = apiClient.request("GET", url, params = params, useCache = useCache)
        val objectMapper = ApiClient.objectMapper()
        val `object` = objectMapper.readValue(json, typeRef)
        flowCollector.emit(`object`)
    }
}
