/*
 * Reads the cached response stored for a key and the loader's current event, parses its JSON into
 * a list of row maps on the loader's dispatcher, and emits that one value into the caller's flow.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.DataLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

// Falls back to the first cached response for the key and emits it (null when nothing is cached)
private suspend fun FlowCollector<List<Map<String, Any?>>?>.emitCachedResponse(
        loader: DataLoader,
        key: String
) {
    val event = loader.prireRoEvent
    val eventID = if (event != null) event.appEIDPID else ""

    val type = object : TypeReference<List<Map<String, Any?>>>() {}

    // Rows with no JSON are skipped, and firstOrNull yields null if the flow completes before any
    // row parses.
    val cached = loader.database.dao()
            .getResponseFlow(key, 0, eventID)
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
            .map { DataLoader.objectMapper().readValue(it, type) }
            .flowOn(loader.dispatcher)
            .firstOrNull()
    emit(cached)
}
