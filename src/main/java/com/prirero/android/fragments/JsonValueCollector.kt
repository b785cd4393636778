/*
 * Links a string flow to a typed collector by parsing each emitted JSON string with reference and
 * passing the result on.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as RequestHolder

internal class JsonValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>,
) : FlowCollector<String> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: String) {
        // The cast to T cannot be checked at runtime because of erasure, and a parse error is
        // thrown back to whoever emitted the string.
        collector.emit(RequestHolder.mapper().readValue(value, reference) as T)
    }
}
