/*
 * Parses each received string with the shared ApiClient object mapper and passes the result
 * downstream.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class ConversationNavLoad8MappedCollector<T>(
    private val collector : FlowCollector<List<Map<String, Any>>>,
    private val reference: TypeReference<List<Map<String, Any>>>,
) : FlowCollector<T>{
    override suspend fun emit(value: T) {
        // Malformed JSON makes readValue throw, which ends the collection.
        collector.emit(ApiClient.objectMapper().readValue((value as String), reference))
    }
}
