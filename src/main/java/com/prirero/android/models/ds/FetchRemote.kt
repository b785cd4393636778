/*
 * Issues a GET on the endpoint only for its side effects and discards the body.
 */
package com.prirero.android.models.ds

import common.ErrorReporter
import common.RemoteApi

class FetchRemote(
    private val api: RemoteApi,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
){
    suspend fun run(){
        try {
            api.request<String?>("GET", endpoint, headers = additionalHeaders, cache = cache)
        } catch (e: Exception) {
            // Failures are reported and swallowed, so callers do not see them.
            ErrorReporter.report(e)
        }
    }
}
