/*
 * Issues one GET request for the endpoint, discards the response, and reports any failure instead
 * of throwing it.
 */
package com.prirero.android.models.agenda

import core.ApiClient
import common.ErrorReporter

internal class PrefetchSlots(
    private val client: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>?,
    private val cache: Boolean
) {
    suspend fun run() {
        try {
            client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
