package com.prirero.android.models.block

import core.ApiClient
import common.ErrorReporter
internal class FetchLazyBlockTask(
    private val signature: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
) {

    /**
     * The response is discarded, so callers get no data from run.
     */
    suspend fun run() {
        try {
            signature.request(
                method = "GET",
                query = endpoint,
                additionalHeaders = additionalHeaders,
                cacheGet = cache
            )
        } catch (e: Exception) {
            // A failure is reported and not rethrown, so run returns normally afterwards.
            ErrorReporter.report(e)
        }
    }
}
