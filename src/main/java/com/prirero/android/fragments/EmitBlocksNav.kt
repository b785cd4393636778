/*
 * Fetches JSON with a GET request through ApiClient, deserializes it into the requested type with
 * the shared Jackson mapper, and emits that single result to the receiving collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.ApiClient

suspend fun <T> FlowCollector<T>.emitBlocksNav(
        client: ApiClient,
        path: String,
        query: Map<String, Any?>,
        cached: Boolean,
        typeRef: TypeReference<T>
): Unit {
    val json: String = client.request(
        httpMethod = "GET",
        url = path,
        query = query,
        cached = cached
    )
    val parsed: T = ApiClient.mapper.readValue(json, typeRef)
    emit(parsed)
}
