/*
 * Builds a flow of filter categories that first tries a POST request, then serves the decoded
 * result from the local response store, either as a live stream of stored changes or as a single
 * read.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient as ResponseLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

fun ResponseLoader.loadCachedFilters(
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    typeRef: TypeReference<List<FilterCategory>>,
    additionalHeaders: Map<String, String>,
    cache: Boolean
): Flow<List<FilterCategory>> = flow {
    // A failed request still falls back to the stored response; cancellation is rethrown
    val response = runCatching {
        request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    if (cache && response != null) {
        val decoder = object : TypeReference<List<FilterCategory>>() {}
        // Rows are keyed by endpoint, the body map's hash code and the event id, so bodies with
        // equal contents share a row; unchanged rows are skipped and missing JSON is dropped
        // before decoding.
        val responses = database.dao()
            .getResponseFlow(endpoint, bodyWithRequiredParams.hashCode(), eventIdOrEmpty())
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
            .map { ResponseLoader.objectMapper().readValue(it, decoder) }
            .flowOn(ioContext())
        emitAll(responses)
    } else {

        val filters = database.dao()
            .getResponse(endpoint, bodyWithRequiredParams.hashCode(), eventIdOrEmpty()) ?: return@flow

        val filtersJson =
            ResponseLoader.objectMapper()
                .readValue(filters.responseJson, typeRef)

        emit(filtersJson)
    }
}

// The event is set late; without one the responses are stored under an empty id
private fun ResponseLoader.eventIdOrEmpty() =
    try {
        event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
