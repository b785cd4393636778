/*
 * Sends a POST for eid with params and headers, then emits stored responses to a collector. The
 * stored response is found by eid, a hash of params and the event's appEIDPID. When caching is on
 * and the request returned text, it emits a live stream of the stored row: repeats are dropped,
 * null rows skipped, and each JSON string is parsed into a map on the client's dispatcher.
 * Otherwise it emits at most one stored map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal class CachedResponseFetcher(
    private val useCache: Boolean,
    private val apiClient: ApiClient,
    private val eid: String,
    private val params: Map<String, Any?>,
    private val reference: TypeReference<Map<String, Any?>>,
    private val headers: Map<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<Map<String, Any?>>) {
        // Run the request; any failure but cancellation counts as no response
        val networkResponseJson: String? = runCatching {
            apiClient.request(
                method = "POST",
                route = eid,
                data = params,
                headers = headers,
                useCache = useCache
            )
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        // Then read the stored response for this request from the database
        val appEidPid = apiClient.event?.appEIDPID ?: ""

        // The key uses the map's content hash, so maps with equal entries find the same row.
        val paramsHash = params.hashCode()
        // A failed request or useCache false falls to the single read below.
        if (useCache && networkResponseJson != null) {
            val jsonFlow =
                apiClient.database.dao().getResponseFlow(eid, paramsHash, appEidPid)
                    .distinctUntilChanged()
            val parser = ResponseJsonFlow(jsonFlow)
            val stringFlow = JsonParsingFlow(parser, MapTypeReference)
            // The database flow and the parsing run on apiClient.dispatcher, while emitAll
            // delivers in the caller's context.
            val flow = stringFlow.flowOn(apiClient.dispatcher)
            collector.emitAll(flow)
        } else {
            // No matching row emits nothing; this path parses with the caller's reference, not
            // MapTypeReference.
            apiClient.database.dao().getResponse(eid, paramsHash, appEidPid)?.let {
                val responseMap: Map<String, Any?> =
                    ApiClient.objectMapper.readValue(it.responseJson, reference)
                collector.emit(responseMap)
            }
        }
    }
}
