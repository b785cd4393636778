package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient as MapperProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes incoming JSON strings with [reference] and passes the results to [collector].
 */
class JsonDecodingCollectorB<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<String> {

    /**
     * If Jackson can't parse the string, readValue throws and collection ends before anything
     * reaches [collector].
     */
    override suspend fun emit(value: String) {
        val document = MapperProvider.objectMapper().readValue(value, reference)
        collector.emit(document)
    }
}
