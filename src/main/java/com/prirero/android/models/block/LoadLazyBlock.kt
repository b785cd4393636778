/*
 * Loads one lazy block and emits its data into the calling flow. It first sends a POST to the
 * endpoint. If that request succeeds and caching is on, it watches the stored response for the
 * same endpoint, body and user. Each stored row is turned into its JSON string, parsed, and
 * emitted. Otherwise it reads the cache once and emits the parsed result, or nothing if no row is
 * stored.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import core.RemoteDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal suspend fun FlowCollector<Any?>.loadLazyBlock(
    remoteDataSource: RemoteDataSource,
    cache: Boolean,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    typeRef: TypeReference<Any?>,
    additionalHeaders: Map<String, String>
) {
    // Any request failure but cancellation becomes null, which falls back to one cached read below.
    val response = runCatching {
        remoteDataSource.request(
            "POST", endpoint, bodyWithRequiredParams,
            additionalHeaders,
            cache
        )
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    // Only whether the response is non-null matters here. Its value is never read, because the
    // data always comes from the database.
    if (response != null && cache) {
        // Keep observing the cached response so later updates are emitted too
        val userId = if (remoteDataSource.usesAppEidPid())
            remoteDataSource.config().appEIDPID else ""
        val flow = remoteDataSource.database().dao().getResponseFlow(
            endpoint,
            bodyWithRequiredParams.hashCode(),
            userId
        ).distinctUntilChanged()
        val parsedFlow = flow
            .let { flow -> ResponseJsonFlow(flow) }
            .let { jsonFlow ->
                ResponseParsingFlow<Any?>(
                    flow = jsonFlow,
                    typeRef = BlockResponseTypeReference()
                )
            }
            .let { parsingFlow ->
                parsingFlow.flowOn(remoteDataSource.dispatcher())
            }
        // Suspends until the observed flow completes or the collecting coroutine is cancelled.
        emitAll(parsedFlow)
    } else {

        val cachedResponse = (if (remoteDataSource.usesAppEidPid()) {
            val userId = remoteDataSource.config().appEIDPID
            remoteDataSource.database().dao().getResponse(
                endpoint, bodyWithRequiredParams.hashCode(), userId
            )
        } else {
            remoteDataSource.database().dao()
                .getResponse(endpoint, bodyWithRequiredParams.hashCode(), "")
        })

        // A malformed stored JSON makes readValue throw here, and the exception reaches the
        // collector's caller.
        cachedResponse?.let {
            emit(
                RemoteDataSource.converter.objectMapper()
                    .readValue<Any?>(it.responseJson, typeRef)
            )
        }
    }
}
