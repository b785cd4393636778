/*
 * Issues a GET request and discards its result, passing any Exception to ErrorReporter instead of
 * rethrowing; nothing is emitted.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import o.ApiRepository
import common.ErrorReporter
suspend fun FlowCollector<*>.getAndReport(
    api: ApiRepository,
    path: String,
    headers: Map<String?, String?>?,
    isLiveMode: Boolean
) {
    try {
        api.request("GET", path, null, headers, isLiveMode)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
