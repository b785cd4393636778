/*
 * Sends a GET request inside a flow that never emits, so collectors see an empty flow that
 * completes once the request finishes or fails.
 */
package com.prirero.android.fragments.agenda

import common.ErrorReporter
import core.ApiClient as ResponseLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun ResponseLoader.requestFilters(
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean
): Flow<List<FilterCategory>> = flow {
    try {
        request(
                method = "GET",
                endpoint = endpoint,
                additionalHeaders = additionalHeaders,
                cache = cache
        )
    }
    catch (e: Exception) {
        // Failures are reported, not rethrown
        ErrorReporter.report(e)
    }
}
