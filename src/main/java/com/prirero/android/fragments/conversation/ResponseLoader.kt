package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

import core.NetworkService

class ResponseLoader(
    private val retry: Boolean,
    private val service: NetworkService,
    private val path: String,
    private val body: Map<*, *>,
    private val reference: TypeReference<*>,
    private val headers: Map<*, *>
) {

    suspend fun FlowCollector<Any?>.load() {
        // A failed request gives null instead of throwing, so the cached copy is still read; a
        // cancelled one still throws.
        val obj = runCatching { service.request("POST", path, body, headers, retry) }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        // The event is a lateinit property and may not be set yet
        val appEid = try {
            service.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Rows are keyed by path, body hash and event id.
        val bodyHash = body.hashCode()
        // Only a successful retrying request follows the cache live; otherwise one cached value is
        // emitted, or none.
        if (retry && obj != null) {
            val convertedRef = ResponseTypeReference()
            val responseFlow = service.database.dao().getResponseFlow(path, bodyHash, appEid)
                .distinctUntilChanged()
            emitAll(JsonDecodingFlow(ResponseJsonFlow(responseFlow), convertedRef).flowOn(service.dispatcher))
        } else {
            val cachedResponse = service.database.dao().getResponse(path, bodyHash, appEid) ?: return
            emit(NetworkService.objectMapper().readValue(cachedResponse.responseJson ?: return, reference))
        }
    }

}
