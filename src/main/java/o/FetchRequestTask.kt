/*
 * Sends a GET and drops its body, reporting ordinary exceptions instead of throwing them.
 */
package o

import kotlinx.coroutines.CancellationException

internal suspend inline fun RequestExecutor.fetchRequestQuietly(
    requestUrl: String,
    query: Map<String, Any?>,
    bypassCache: Boolean
) {
    try {
        executeRequest("GET", requestUrl, query = query, bypassCache = bypassCache)
    } catch (cancelled: CancellationException) {
        // Rethrown first so that the general catch below cannot swallow cancellation.
        throw cancelled
    } catch (exception: Exception) {
        // don't crash on error
        exception.reportError()
    }
}
