/*
 * Sends a POST through ApiService, then emits data read from the local database, never the
 * request's own result. After a successful remote call it streams each changed cached row matching
 * the url, the hash of params and the event id, decoded with the shared object mapper on the
 * service dispatcher. Otherwise it emits the stored entry once, or completes empty if none exists.
 * Since the key uses params.hashCode(), maps with equal contents share one entry.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

public fun cachedResponseFlow(
    useRemote: Boolean,
    api: ApiService,
    url: String,
    params: Map<String, Any?>,
    typeRef: TypeReference<Any?>,
    headers: Map<String, Any?>,
): Flow<Any?> =
    flow {
        // A failed request yields null instead of throwing, so any failure but cancellation falls
        // back to the stored entry.
        val results = runCatching {
            api.request(
                "POST",
                url,
                headerParams = headers,
                params = params,
                isRemote = useRemote,
            )
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        // After a successful remote call, follow the cached entry; otherwise emit the stored entry once.
        if (useRemote && results != null) {
            // If reading the event id throws, a default id is used instead of failing the flow.
            val eventIdDatabase = runCatching { api.event.appEIDPID }.getOrDefault("")
            val responseType = typeRef
            val cacheFlow = api.database.dao()
                .getResponseFlow(url, params.hashCode(), eventIdDatabase)
            // distinctUntilChanged skips repeated database notifications whose rows are unchanged,
            // so they are not decoded again. mapNotNull drops missing rows and null JSON.
            val updatedFlow = cacheFlow.distinctUntilChanged().mapNotNull { it?.responseJson }
            val remoteFlow = updatedFlow.map { json -> ApiService.objectMapper().readValue(json, responseType) }
                .flowOn(api.dispatcher)
            emitAll(remoteFlow)
        } else {
            val eventIdDatabase = runCatching { api.event.appEIDPID }.getOrDefault("")
            val cacheItem = api.database.dao().getResponse(url, params.hashCode(), eventIdDatabase)
                ?: return@flow
            val gson = ApiService.objectMapper().readValue(
                cacheItem.responseJson,
                typeRef,
            )
            emit(gson)
        }
    }
