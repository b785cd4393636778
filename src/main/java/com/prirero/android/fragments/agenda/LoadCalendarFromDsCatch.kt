package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import core.ApiClient as DataLoader

// On failure, reads the calendar once from the cached response and emits it (null when there is none)
public suspend fun DataLoader.`loadCalendarFromDsCatch`(collector: FlowCollector<CalendarInfo?>, endpoint: String, exception: Throwable) {
    // Left empty when there is no event, and then used as the lookup key as is.
    var localCalendarJson = ""

    // The event is read a second time after the check, so the elvis guards against it changing in
    // between.
    try {
        if (this@loadCalendarFromDsCatch.event != null)
            localCalendarJson = (this@loadCalendarFromDsCatch.event ?: throw UninitializedPropertyAccessException("")).appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        // No event assigned yet, so the key stays empty.
    }

    // The anonymous subclass keeps the CalendarInfo type available to Jackson at runtime.
    var calTypeRef = object : TypeReference<CalendarInfo>() {}

    // firstOrNull stops after the first cached response with JSON, so later updates are ignored;
    // parsing runs on dispatcher.
    var calendarInfo = this@loadCalendarFromDsCatch.database.dao().getResponseFlow(endpoint, 0, localCalendarJson).distinctUntilChanged()
        .mapNotNull { it?.responseJson }
        .map { DataLoader.objectMapper().readValue(it, calTypeRef) }
        .flowOn(ioContext())
        .firstOrNull()

    collector.emit(calendarInfo)
}
