/*
 * Performs a GET on the URL with the given headers and cache flag. It parses the response text as
 * JSON into the referenced type and emits one value.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.HttpClient

class SessionsNavReadConvertEmitter(
    private val client: HttpClient,
    private val url: String,
    private val headers: Map<String, Any>,
    private val useCache: Boolean,
    private val reference: TypeReference<*>
) {

    suspend fun emitConverted(collector: FlowCollector<Any?>) {
        // The request body is left at its default value
        val jsonData = client.requestRead("GET", url, headers = headers, useCache = useCache) as String
        val value = HttpClient.mapper()
            .readValue(jsonData, reference)
        collector.emit(value)
    }
}
