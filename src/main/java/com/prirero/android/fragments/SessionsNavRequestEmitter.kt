/*
 * Sends a GET request only for its effect and discards the response. Any Exception is passed to
 * ErrorHandler instead of reaching the caller.
 */
package com.prirero.android.fragments

import common.ErrorHandler
import common.HttpClient

class SessionsNavRequestEmitter(
    private val client: HttpClient,
    private val url: String,
    private val headers: Map<String, Any>,
    private val useCache: Boolean
) {

    suspend fun request() {
        try {
            // The request body is left at its default value
            client.requestRead("GET", url, headers = headers, useCache = useCache)
        } catch (e: Exception) {
            ErrorHandler.handle(e)
        }
    }
}
