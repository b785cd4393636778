/*
 * Returns a request's response as a flow. It first POSTs through the executor and then reads the
 * database row keyed by URL, parameter hash and current event key. With bypassCache set and a POST
 * body, it keeps watching that row and emits each change. Otherwise it reads the row once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal suspend inline fun <reified T : Any> FlowCollector<T>.loadCachedResponse(
    bypassCache: Boolean,
    executor: RequestExecutor,
    requestUrl: String,
    params: Map<String, String>,
    typeRef: TypeReference<T>,
    query: Map<String, Any?>
) {
    // Any failure of the POST but cancellation counts as no response, so the stored copy below
    // is still served.
    val response: String? = try {
        executor.executeRequest("POST", requestUrl, params, query, bypassCache)
    } catch (ignored: Throwable) {
        // Cancellation is rethrown so that the coroutine can still be cancelled.
        if (ignored is CancellationException) throw ignored
        null
    }

    if (bypassCache && response != null) {
        // keep observing the cached response for this request
        val databaseKey = executor.currentEvent?.appEIDPID ?: ""
        val reference = object : TypeReference<T>() {}
        executor.database.dao()
            .getResponseFlow(requestUrl, params.hashCode(), databaseKey)
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
            .map { json -> RequestExecutor.objectMapper.readValue(json, reference) }
            .flowOn(executor.dispatcher)
            .let { flow: Flow<T> ->
                emitAll(flow)
            }
    } else {
        // load from database directly
        val databaseKey = executor.currentEvent?.appEIDPID ?: ""
        val cached = executor.database.dao().getResponse(requestUrl, params.hashCode(), databaseKey)

        // When no row exists, nothing is emitted and the flow ends empty.
        if (cached != null) {
            val cachedData: T = RequestExecutor.objectMapper.readValue(cached.responseJson, typeRef)
            emit(cachedData)
        }
    }
}
