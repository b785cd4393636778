/*
 * Sends a GET request for the endpoint with the given headers and cache flag, reporting any
 * exception to ErrorReporter instead of throwing.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient
import common.ErrorReporter

suspend fun FlowCollector<Any>.fallbackReload(
    api: ApiClient,
    endpoint: String,
    additionalHeaders: Map<String, Any?>,
    cache: Boolean
) {
    try {
        api.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
    } catch (ex: Exception) {
        ErrorReporter.log(ex)
    }
}
