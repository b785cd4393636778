package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as EntitiesRepository

// Parses each JSON string with the shared mapper and forwards the result.
class ValueReadingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A string that fails to parse throws here, which ends collection for the whole flow.
        val data = EntitiesRepository.mapper().readValue(value, reference)
        collector.emit(data)
    }
}
