/*
 * Deserializes each incoming JSON string into typeRef's type with the shared ApiClient mapper and
 * emits the result downstream; a parse exception is thrown out of emit into the upstream collect.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.ApiClient

class ParsingCollector<T>(
        private val collector: FlowCollector<T>,
        private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val parsed: T = ApiClient.mapper.readValue(value, typeRef)
        collector.emit(parsed)
    }
}
