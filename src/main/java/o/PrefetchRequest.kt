/*
 * Fires a GET for the key purely for its side effects, so collecting this flow emits nothing and
 * then completes; requestBody is passed as the headers.
 */
package o

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefetchRequest(
    private val service: RemoteService,
    private val cacheKey: String,
    private val requestBody: Map<String, Any?>,
    private val useCache: Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>)  {
        try {
            service.request("GET", cacheKey, headers = requestBody, useCache = useCache)
        } catch (cancelled: CancellationException) {
            // Cancellation propagates, while any other exception is only reported.
            throw cancelled
        } catch (ignore: Exception) {
            ignore.reportError()
        }
    }
}
