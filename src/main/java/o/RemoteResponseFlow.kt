/*
 * Performs one GET for the key and emits its JSON body decoded into responseType, with no fallback
 * to stored data.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteResponseFlow(
    private val service: RemoteService,
    private val cacheKey: String,
    private val headers: Map<*, *>?,
    private val useCache: Boolean,
    private val responseType: TypeReference<*>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A non-string result makes this cast throw, and request failures reach the collector
        // unchanged.
        val json = service.request("GET", cacheKey, headers = headers, useCache = useCache) as String

        RemoteService.objectMapper().readValue(json, responseType)
            .let { collector.emit(it) }
    }
}
