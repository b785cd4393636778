/*
 * Sends a GET request only for its side effects, so the given collector never receives a value.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class FireAndForgetRequest(
    private val `$this`: EventRepository,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val cacheResponse: Boolean
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        try {
            `$this`.request("GET", url, headers = headers, cacheResponse = cacheResponse)
        } catch (e: Exception) {
            ExceptionHandler.handle(e)
        }
    }
}
