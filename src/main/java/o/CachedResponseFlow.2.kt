/*
 * Issues a POST request for the URL, then emits a response read from the local response cache
 * rather than the request's own result, which is only checked for null. When caching is off or the
 * request yields nothing, one stored row is parsed with the given type reference and emitted once.
 * Otherwise the stored row is observed, and each change is decoded and emitted on the client's
 * dispatcher.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class CachedResponseFlow(
    private val useCache: Boolean,
    private val apiClient: ApiClient,
    private val url: String,
    private val headers: Map<*, *>,
    private val typeRef: TypeReference<Any>,
    private val params: Map<*, *>
) {
    suspend fun collect(flowCollector: FlowCollector<Any>) {
        // A failed or empty request falls back to the single cached response; a cancelled one
        // still throws
        val postResponse = runCatching {
            apiClient.request("POST", url, headers, params, useCache)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        if (!useCache || postResponse == null) {
            val appEIDPID = apiClient.currentEvent?.appEIDPID ?: ""
            // The cache key is the URL, the header map's hash code and the current event's
            // appEIDPID, or "" when there is no current event.
            val res: DBCachedResponse? = apiClient.database.dao().getResponse(url, headers.hashCode(), appEIDPID)

            // With no stored row, nothing is emitted and collection simply completes.
            if (res != null) {
                val objectMapper = ApiClient.objectMapper()
                val json = res.responseJson
                val typeRef = this.typeRef
                val parsed = objectMapper.readValue(json, typeRef)
                flowCollector.emit(parsed)
            }

        } else {
            val appEIDPID = apiClient.currentEvent?.appEIDPID ?: ""
            // distinctUntilChanged drops consecutive equal rows, so repeated identical writes are
            // not decoded and emitted again.
            val responseFlow = apiClient.database.dao().getResponseFlow(url, headers.hashCode(), appEIDPID).distinctUntilChanged()
            val jsonFlow = ResponseJsonFlow(responseFlow)
            val resp = NoteDocumentTypeRefLoader()
            val convertedFlow = NoteDocumentDecodingFlow(jsonFlow, resp)
            // flowOn moves the database reads and decoding upstream onto apiClient.dispatcher.
            val dispatchedFlow = convertedFlow.flowOn(apiClient.dispatcher)
            flowCollector.emitAll(dispatchedFlow)
        }
    }
}
