/*
 * Performs a GET on the endpoint and emits the response body, deserialized with the given type
 * reference, to the supplied collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.RemoteApi

class FetchAndConvert(
    private val api: RemoteApi,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<*>,
) {
    suspend fun emitTo(collector: FlowCollector<Any?>){
        val responseStr = api.request<String?>("GET", endpoint, headers = additionalHeaders, cache = cache)
        // A null body is emitted as null rather than parsed.
        collector.emit(
            responseStr?.let { RemoteApi.mapper.readValue(it, typeRef) }
        )
    }
}
