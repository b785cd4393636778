/*
 * Collector adapter that decodes each incoming JSON string into CalendarInfo with the shared
 * mapper and forwards it downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as CalendarRepository

internal class JsonDecodingCollector<T : String?>(
    private val collector: FlowCollector<CalendarInfo>,
    private val typeRef: TypeReference<CalendarInfo>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A malformed string makes readValue throw, which ends the collection.
        val calendarInfo = CalendarRepository.mapper().readValue(value, typeRef)
        collector.emit(calendarInfo)
    }
}
