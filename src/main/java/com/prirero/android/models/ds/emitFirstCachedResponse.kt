/*
 * Emits the first cached response stored for an endpoint, decoded from JSON into an untyped value.
 * Rows come from a database flow keyed by endpoint, zero and an event id, and null rows or JSON
 * are skipped.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import api.SourceApi

private suspend fun FlowCollector<Any?>.emitFirstCachedResponse(
    api: SourceApi,
    endpoint: String,
    e: Throwable
) {
    val eventId =
        if (api.useAppIds())
            api.settings().appEIDPID
        else
            ""

    val typeRef = object : TypeReference<Any>() {}

    api.database().dao().getResponseFlow(endpoint, 0, eventId)
        .distinctUntilChanged()
        .map { it?.responseJson }
        .filterNotNull()
        .map {
            SourceApi.json.objectMapper().readValue(
                it,
                typeRef,
            )
        }
        .flowOn(api.dispatcher())
        .firstOrNull()
        .let { emit(it) }
}
