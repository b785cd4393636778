package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient as MapperProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes incoming JSON strings with [reference] and passes the results to [collector].
 */
class JsonDecodingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<String> {

    /**
     * Malformed JSON makes readValue throw, so collection stops and nothing is emitted for that
     * string.
     */
    override suspend fun emit(value: String) {
        val document = MapperProvider.objectMapper().readValue(value, reference)
        collector.emit(document)
    }
}
