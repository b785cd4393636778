/*
 * Sends the request through the service, then either follows the stored responses for this cache
 * key and body as a stream or emits one stored response once. When caching is on and the request
 * returned a string, the stored rows are deduplicated, then turned into JSON and decoded by
 * ResponseJsonFlow and DecodingFlow on service.dispatchers. Otherwise a single stored row is read
 * and decoded with responseType.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class CachedResponseFlow(
    private val useCache: Boolean,
    private val service: RemoteService,
    private val cacheKey: String,
    private val requestBody: Map<*, *>,
    private val responseType: TypeReference<*>,
    private val headers: Map<*, *>?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any failure of the request but cancellation leaves json null, so collection falls back
        // to a single read of the stored response.
        val json = try {
            // hardcoded POST
            service.request("POST", cacheKey, requestBody, headers, useCache) as? String
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            null
        }

        if (useCache && json != null) {
            // follow the cached responses stored for this request
            val eventId = service.event?.appEIDPID ?: ""
            // Rows are looked up by cacheKey, the body's hashCode and the event id; Map.hashCode
            // depends on contents, so equal bodies share rows.
            val responses = service.database.dao()
                .getResponseFlow(cacheKey, requestBody.hashCode(), eventId)
                .distinctUntilChanged()
            // The streaming branch decodes with CachedLoadTypeReference, so responseType is used
            // only by the single-read branch.
            DecodingFlow(ResponseJsonFlow(responses), CachedLoadTypeReference())
                .flowOn(service.dispatchers)
                .let { flow -> collector.emitAll(flow) }
        } else {
            val eventId = service.event?.appEIDPID ?: ""
            val response =
                service.database.dao().getResponse(cacheKey, requestBody.hashCode(), eventId)
                    ?: return
            collector.emit(RemoteService.objectMapper().readValue(response.responseJson, responseType))
        }
    }

}
