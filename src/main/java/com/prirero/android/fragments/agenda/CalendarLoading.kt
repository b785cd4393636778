/*
 * Sends a POST request for calendar data, then emits CalendarInfo decoded from the database's
 * stored copy of that response, looked up by endpoint, the body's hashCode and appEIDPID. With
 * caching on and a non-null response, it keeps emitting each distinct stored version. Otherwise it
 * emits at most one value.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import core.ApiClient as CalendarRepository

internal suspend fun CalendarRepository.loadCalendar(
    collector: FlowCollector<CalendarInfo>,
    cache: Boolean,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    typeRef: TypeReference<CalendarInfo>,
    additionalHeaders: Map<String, String>,
) {
    // A failed request is treated as no response
    val json: String? = try {
        request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
    } catch (exc: CancellationException) {
        // Cancellation is rethrown so the catch-all below does not swallow coroutine cancellation.
        throw exc
    } catch (exc: Throwable) {
        null
    }

    // A failed request makes json null, so the one-time read runs even when cache is true.
    if (cache && json != null) {
        // Follow the cached response in the database and decode every new version of it
        val appEidPid = try {
            // Falls back to an empty string when event's appEIDPID is not yet initialized.
            event.appEIDPID
        } catch (exc: UninitializedPropertyAccessException) {
            ""
        }
        collector.emitAll(
            JsonDecodingFlow(
                ResponseJsonFlow(
                    database.dao()
                        .getResponseFlow(endpoint, bodyWithRequiredParams.hashCode(), appEidPid)
                        .distinctUntilChanged()
                ),
                CalendarInfoTypeReference(),
            ).flowOn(ioContext())
        )
    } else {
        // Read the stored response once from the database instead
        val appEidPid = try {
            event.appEIDPID
        } catch (exc: UninitializedPropertyAccessException) {
            ""
        }
        // If no stored row exists, nothing is emitted.
        val cachedResponse = database.dao().getResponse(endpoint, bodyWithRequiredParams.hashCode(), appEidPid) ?: return
        collector.emit(CalendarRepository.mapper().readValue(cachedResponse.responseJson, typeRef))
    }
}
