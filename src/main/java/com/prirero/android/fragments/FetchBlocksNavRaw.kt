package com.prirero.android.fragments

import app.ApiClient
import common.ErrorReporter
/** Issues the GET request and reports any failure instead of propagating it. */
suspend fun fetchBlocksNavRaw(
        client: ApiClient,
        path: String,
        query: Map<String, Any?>,
        cached: Boolean
): Unit {
    try {
        // The response body is dropped, so callers get Unit whether the request succeeds or fails.
        client.request(
            httpMethod = "GET",
            url = path,
            query = query,
            cached = cached
        )
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
