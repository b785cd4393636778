package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import core.ApiClient
import common.ErrorReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Performs the request and emits nothing; failures are only reported.
fun requestQuietly(
    client: ApiClient,
    endpoint: String,
    additionalHeaders: Map<String, String>?,
    cache: Boolean
): Flow<CalendarInfo> =
    flow {
        try {
            // The response is discarded; collectors receive no values and the request runs once
            // per collection.
            client.request(endpoint = endpoint, method = "GET", additionalHeaders = additionalHeaders, cache = cache)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (ex: Exception) {
            // Failures are swallowed after reporting, so the flow completes normally unless cancelled.
            ErrorReporter.report(ex)
        }
    }
