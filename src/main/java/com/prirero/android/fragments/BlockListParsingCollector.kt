package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as JsonMapperHolder

// Parses each JSON string into T and passes the result downstream.
class BlockListParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws from readValue and fails the whole collection; nothing is emitted
        // for that string.
        val res = JsonMapperHolder.mapper().readValue<T>(value, typeReference)
        collector.emit(res)
    }
}
