/*
 * Performs a GET request and emits the body deserialized into the caller's type as a single value,
 * then completes.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Sends the request and emits its response converted to the requested type. */
internal fun <T> loadBlocksMapped(
    client: ApiClient,
    url: String,
    headers: Map<String, String>,
    cache: Boolean,
    reference: TypeReference<T>
): Flow<T> = flow {
    // Request or parse failures are not caught here and propagate to the collector.
    val responseText: String = client.request(
        "GET", url,
        additionalHeaders = headers, cache = cache
    )
    val responseValue = ApiClient.mapper()
        .readValue(responseText, reference)

    emit(responseValue)
}
