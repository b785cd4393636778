/*
 * Emits one decoded snapshot of stored responses for an event in place of a failed load. It reads
 * the response flow from the loader's database, decodes it into a list of string-keyed maps, runs
 * it on the loader's dispatcher and emits only its first value.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.DataLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Emits the first stored response (or null) in place of a failed load.
internal suspend fun FlowCollector<Any?>.emitFirstOrNull(
    result: DataLoader,
    eventId: String
) {
    // Falls back to an empty user id when the loader has no event, so the query still runs.
    val userId = if (result.event != null) result.event!!.appEIDPID else ""

    val signature = object : TypeReference<List<Map<String, Any?>>>() {}
    // firstOrNull takes only the first decoded value and cancels the rest, and emits null if the
    // flow completes without a value; flowOn moves the upstream query and decoding onto
    // result.dispatcher.
    emit(
        result.database
            .dao()
            .getResponseFlow(eventId, 0, userId)
            .distinctUntilChanged()
            .decodeFlow(signature)
            .flowOn(result.dispatcher)
            .firstOrNull()
    )
}
