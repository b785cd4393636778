/*
 * Issues a POST through the client, but what it emits is read from the client's database, not
 * taken from the response body. When caching is on and the request returned something, it follows
 * a live database query and emits each new cached payload. Otherwise it does a single database
 * read and emits at most one value, decoded with typeRef.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class CachedResponseFetcher(
    private val useCache: Boolean,
    private val client: RequestClient,
    private val url: String,
    private val params: Map<String, Any>,
    private val typeRef: TypeReference<Any?>,
    private val headers: Map<String, Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A failed request is swallowed and yields null, which sends collection to the one-shot
        // database read below; cancellation is rethrown.
        val response = runCatching { client.request("POST", url, params, headers, useCache = useCache) }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        if (useCache && response != null) {
            // event is lateinit; fall back to "" while it isn't set
            val login = try { client.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
            // The cache row is matched by url, the hash of params and login, so maps with equal
            // contents give the same key even when they are different instances.
            val key = params.hashCode()
            val reference = CachedBlockListType()

            val source =
                client.database
                    .dao()
                    .getResponseFlow(url, key, login)
                    .distinctUntilChanged()

            // Each distinct row is reduced to its JSON, rows that are absent or have no JSON are
            // dropped, and decoding runs on client.context; this branch decodes with
            // CachedBlockListType rather than typeRef.
            source.map { it?.responseJson }
                .filterNotNull()
                .map {
                    RequestClient.mapper().readValue(it, reference)
                }
                .flowOn(client.context)
                .let { collector.emitAll(it) }
        } else {
            // event is lateinit; fall back to "" while it isn't set
            val login = try { client.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
            val key = params.hashCode()
            val responseFromDb = client.database.dao().getResponse(url, key, login)

            // A missing row emits nothing, so collection completes empty.
            responseFromDb
                ?.let { RequestClient.mapper().readValue(it.responseJson, typeRef) }
                ?.let { collector.emit(it) }
        }
    }
}
