/*
 * Sends a GET request through the ApiClient, decodes the raw response body into a block with the
 * given type reference, and emits that block once to the supplied collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class FetchAndConvertBlock(
    private val signature: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<Any?>,
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        // Nothing here catches request failures.
        val rawBodyString = signature.request(
            method = "GET",
            endpoint = endpoint,
            additionalHeaders = additionalHeaders,
            cache = cache
        )

        // A body that is not valid JSON makes readValue throw, so the collector receives nothing.
        val block = ApiClient.jsonMapper.mapper().readValue(rawBodyString, typeRef)
        collector.emit(block)
    }
}
