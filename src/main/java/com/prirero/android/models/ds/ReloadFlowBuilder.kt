/*
 * Posts the request, then chooses what to emit: with caching on and a response, the stored row is
 * streamed as it changes; otherwise the fresh JSON is parsed; on failure the last stored response
 * is used, if any.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import core.ApiClient

suspend fun FlowCollector<Any>.reloadFrom(
    api: ApiClient,
    cache: Boolean,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    additionalHeaders: Map<String, Any?>,
    typeRef: TypeReference<Any>
) {
    // Any request exception becomes null, which sends control to the stored-response fallback
    // below.
    val rawJson: String? = runCatching {
        api.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
    }.getOrNull()

    // Stored rows are looked up by endpoint, body hash code and this filter.
    val filter = if (api.useAppEidPid()) api.session().appEIDPID else ""

    if (cache && rawJson != null) {
        // Keep emitting the cached response whenever it changes
        val flow = api.database().dao()
            .getResponseFlow(endpoint, bodyWithRequiredParams.hashCode(), filter)
            .distinctUntilChanged()

        emitAll(
            ReloadFlowTransform2(ReloadFlowSource(flow), object : TypeReference<Any>() {})
                .flowOn(api.ioContext())
        )
    } else if (rawJson != null) {
        val payload: Any = ApiClient.jsonMapper().readValue(
            rawJson,
            typeRef
        )
        emit(payload)
    } else {
        // Reached only when the request failed; a missing row emits nothing.
        val backup = api.database().dao()
            .getResponse(endpoint, bodyWithRequiredParams.hashCode(), filter)

        if (backup != null) {
            val payload: Any = ApiClient.jsonMapper().readValue(
                backup.responseJson,
                typeRef
            )
            emit(payload)
        }
    }
}
