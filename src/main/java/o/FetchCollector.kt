/*
 * Runs a GET fetch through the repository when collected and emits nothing, so the flow simply
 * completes afterwards.
 */
package o

import common.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

class FetchCollector(
    private val repository: ApiRepository,
    private val url: String,
    private val headers: Map<String, Any?>?,
    private val fetchFresh: Boolean
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        try {
            repository.fetch("GET", url, headers = headers, fetchFresh = fetchFresh)
        } catch (e: Exception) {
            // Failures are reported, not rethrown, so the flow still completes.
            ErrorReporter.report(e)
        }
    }
}
