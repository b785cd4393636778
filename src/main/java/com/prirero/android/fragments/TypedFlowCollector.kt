package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as JsonMappers

// Parses each emitted JSON string with the given type reference and passes the result on.
class TypedFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<*>
) : FlowCollector<T> {

    /**
     * Each value must be a JSON String, or the cast throws; mapper parse errors reach the caller
     * too.
     */
    override suspend fun emit(value: T) = collector.emit(
        JsonMappers.mapper().readValue(value as String, reference)
    )
}
