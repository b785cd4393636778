/*
 * Sends a GET request to an endpoint, decodes the response body with the shared Jackson mapper and
 * the given type token, and emits the result to this collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import api.SourceApi

private suspend fun FlowCollector<Any?>.emitDecodedResponse(
    api: SourceApi,
    endpoint: String, additionalHeaders: Map<String, String>?,
    cache: Boolean,
    typeRef: TypeReference<Any>,
) {
    // Extra headers and the cache flag pass straight through to the request.
    val json = api.request(
        method = "GET",
        apiUri = endpoint,
        additionalHeaders = additionalHeaders, cache = cache
    )

    val obj = SourceApi.json.objectMapper().readValue(json, typeRef)

    emit(obj)
}
