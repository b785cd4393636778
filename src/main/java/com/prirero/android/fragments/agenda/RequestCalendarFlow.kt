/*
 * Builds a cold flow that sends a GET request through the given client and emits the response
 * parsed as CalendarInfo.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import core.ApiClient
import kotlinx.coroutines.flow.flow

fun requestCalendarFlow(
    client: ApiClient,
    endpoint: String,
    additionalHeaders: Map<String, String>?,
    cache: Boolean,
    typeRef: TypeReference<CalendarInfo>
) =
    flow {
        // Runs anew on every collection, passing the cache flag and extra headers through
        // unchanged.
        val response = client.request(endpoint = endpoint, method = "GET", additionalHeaders = additionalHeaders, cache = cache)
        // Emits exactly one value, then completes. Request or parse errors end the flow with that
        // exception.
        emit(ApiClient.objectMapper().readValue(response, typeRef))
    }
