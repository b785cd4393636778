package o

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient as ApiRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class CachedResponseCollector(
    private val fetchFresh: Boolean,
    private val repository: ApiRepository,
    private val url: String,
    private val params: Map<String, Any>,
    private val reference: TypeReference<*>,
    private val headers: Map<String, Any>?,
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        // Any exception from request but cancellation becomes null, so a failed request falls back
        // to the cached copy instead of failing the flow.
        val fresh = runCatching {
            repository.request("POST", url, params, headers, fetchFresh)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (fetchFresh && fresh != null) {
            // Fresh data was fetched, so keep streaming the cached response from the db
            // event is lateinit; an empty id is used while it isn't set
            val currentEvent = try {
                repository.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            // The cache key is url, params hash and event id; equal maps give equal hashes
            // regardless of insertion order.
            val paramHash = params.hashCode()
            // Targets the caller's reference type, as the cached branch below does.
            val typeReference = reference
            with(repository.database.dao().getResponseFlow(url, paramHash, currentEvent)) {
                // Repeated identical rows are dropped before parsing.
                distinctUntilChanged()
                    .mapNotNull { it?.responseJson }
                    .map { ApiRepository.objectMapper().readValue(it, typeReference) }
                    .flowOn(repository.ioContext())
                    .let { emitAll(it) }
            }
        } else {
            // Fetching failed or wasn't requested, so get data from db
            val currentEvent = try {
                repository.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            val paramHash = params.hashCode()
            // With no cached row the flow completes without emitting.
            val response = repository.database.dao().getResponse(url, paramHash, currentEvent) ?: return
            ApiRepository.objectMapper().readValue(response.responseJson, reference)
                .let { emit(it) }
        }
    }
}
