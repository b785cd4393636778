package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.db.dto.DBCachedResponse
import core.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Posts the request. When caching is on and the request succeeded, follows the cached
 * response for it; otherwise emits the stored cached response, if there is one.
 */
internal fun <T : Any> loadBlocksCachedFlow(
    client: ApiClient,
    url: String,
    params: Map<String, Any?>,
    headers: Map<String, String>,
    cache: Boolean,
    reference: TypeReference<T>
): Flow<T> = flow {
    // Any failure but cancellation is swallowed here, so a null body sends the flow to the one-off
    // stored lookup below instead of failing.
    val responseBody = runCatching {
        client.request("POST", url, params, headers, cache)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    // Cached responses are keyed by url, params and the current event; no event means an empty id
    val eventId = try {
        client.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    if (cache && responseBody != null) {
        emitAll(
            client.database.dao()
                .getResponseFlow(url, params.hashCode(), eventId)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
                .map { ApiClient.mapper().readValue(it, reference) }
                .flowOn(client.ioContext())
        )
        // Returning here keeps the one-off lookup below from adding a second emission after the
        // followed flow ends.
        return@flow
    }
    // With nothing stored for this key, the flow completes without emitting.
    val response: DBCachedResponse =
        client.database.dao().getResponse(url, params.hashCode(), eventId) ?: return@flow
    val value: T = ApiClient.mapper().readValue(response.responseJson, reference)
    emit(value)
}
