package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as JsonMapperHolder

// Parses each JSON string into T and passes the result downstream.
class BlockListJsonCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Emit returns only after downstream emit does, so upstream waits for each parse and
        // delivery.
        val res = JsonMapperHolder.mapper().readValue<T>(value, typeReference)
        collector.emit(res)
    }
}
