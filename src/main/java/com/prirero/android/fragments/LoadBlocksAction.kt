/*
 * Loads block data for a URL by sending a POST through the request holder and then reading stored
 * responses from the local database. If streamFromCache is set and the request succeeded, it keeps
 * emitting parsed block lists as the stored row changes. Otherwise it emits at most one value,
 * parsed from the current stored response.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import network.RequestHolder

internal class LoadBlocksAction(
    private val streamFromCache: Boolean,
    private val requestHolder: RequestHolder,
    private val url: String,
    private val headers: Map<String, String>,
    private val reference: TypeReference<*>,
    private val params: Map<String, String>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Any request failure but cancellation becomes null and falls through to the single cached
        // read below.
        val json = runCatching {
            requestHolder.requestJson(
                "POST",
                url,
                headers,
                params,
                streamFromCache
            )
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        // Streams cached responses after a successful request; otherwise emits the cached response once, if any.
        if (streamFromCache && json != null) {
            // The lambda parameter shadows the constructor's reference, so the streaming path
            // parses with CachedBlockListTypeToken and the one-shot path uses the supplied
            // reference. distinctUntilChanged drops repeated identical rows, and the query uses
            // the same key as the one-shot read below.
            CachedBlockListTypeToken().let { reference ->
                BlockInfoFlow(
                    ResponseJsonFlow(
                        requestHolder.database.dao().getResponseFlow(
                            url,
                            headers.hashCode(),
                            requestHolder.prireRoEvent?.appEIDPID.orEmpty()
                        ).distinctUntilChanged()
                    ),
                    reference
                ).flowOn(requestHolder.dispatcher).collect { collector.emit(it) }
            }
        } else {
            // The row is keyed by url, the hash of headers and the event id; if no row exists,
            // nothing is emitted.
            requestHolder.database.dao()
                .getResponse(
                    url,
                    headers.hashCode(),
                    requestHolder.prireRoEvent?.appEIDPID.orEmpty()
                )?.also {
                    // A parse failure here is not caught and reaches the caller.
                    RequestHolder.mapper().readValue(it.responseJson, reference).let { it ->
                        collector.emit(
                            it
                        )
                    }
                }
        }
    }
}
