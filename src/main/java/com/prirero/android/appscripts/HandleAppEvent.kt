/*
 * Fetches app events for a URL tagged with platform and locale details, then hands each map-shaped
 * event source to the executor, or logs the failure.
 */
package com.prirero.android.appscripts

import android.net.Uri
import com.prirero.android.models.result.NetworkResult
import common.ErrorReporter
import java.util.Locale
import java.util.TimeZone

private suspend fun handleAppEvent(url: String, executor: AppScriptsExecutor) {
    // The default time zone and locale are read on every call, so the query reflects the device
    // settings of that moment.
    Uri.parse(url)
        .buildUpon()
        .appendQueryParameter("platform", "android")
        .appendQueryParameter("env", "native")
        .appendQueryParameter("timezone", TimeZone.getDefault().id)
        .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
        .toString()
        .let { executor.repository.fetchAppEvents(it) }
        .let { handleEvents ->
            if (handleEvents is NetworkResult.Success) {
                // Entries whose value is not a map are skipped, and only map values reach the
                // executor.
                handleEvents.data.forEach { eventSourceData ->
                    (eventSourceData.value as? Map<out String, Any>)?.let { eventSource ->
                        executor.handleEvents(eventSource)
                    }
                }
            }
            // Failures are logged through the error reporter rather than thrown, so the caller
            // never sees them.
            if (handleEvents is NetworkResult.Error) {
                val err = handleEvents.exception
                handleEvents.httpCode
                ErrorReporter.log(err)
            }
        }
}
