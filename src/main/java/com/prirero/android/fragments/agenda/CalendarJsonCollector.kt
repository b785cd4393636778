/*
 * Wraps a downstream CalendarInfo collector so that anything emitting JSON text can feed it, one
 * parsed object per string.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the json string and emits a deserialized response object.
 */
class CalendarJsonCollector(
    private val collector: FlowCollector<CalendarInfo>,
    private val typeRef: TypeReference<CalendarInfo>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Parsing happens inside emit, so a bad string fails the upstream emitter directly, and
        // the downstream collector never sees a partial result.
        collector.emit(ApiClient.objectMapper().readValue(value, typeRef))
    }
}
