/*
 * Adapts a string collector so that each incoming JSON string is parsed into a list of maps. Each
 * parsed list is forwarded to the wrapped collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as HttpClient

class SessionsNavReadEmitter(
    private val collector: FlowCollector<List<Map<String, Any>>>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A parse failure throws out of emit and ends the upstream collection.
        val result = HttpClient.mapper().readValue(value, reference)
        collector.emit(result)
    }
}
