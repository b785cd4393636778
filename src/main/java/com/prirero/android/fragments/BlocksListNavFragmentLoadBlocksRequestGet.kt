/*
 * Fires a GET request for its side effects only; the returned flow never emits a value.
 */
package com.prirero.android.fragments

import core.ApiClient
import common.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Sends the request without emitting anything; failures are only logged. */
internal fun <T> loadBlocksRequest(
    client: ApiClient,
    url: String,
    headers: Map<String, String>,
    cache: Boolean
): Flow<T> = flow {
    try {
        client.request(
                "GET", url,
                additionalHeaders = headers, cache = cache
        )
    } catch (e: Exception) {
        // Errors are logged and swallowed, so collection completes normally even on failure.
        ErrorReporter.logException(e)
    }
}
