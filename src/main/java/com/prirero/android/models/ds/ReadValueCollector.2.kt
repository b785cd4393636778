/*
 * Decodes each incoming JSON string with the shared object mapper and forwards the result
 * downstream.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import api.SourceApi

class ReadValueCollector<T>(val downstream: FlowCollector<Any?>, val typeRef: TypeReference<Any>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Incoming values must be Strings; any other type fails the cast.
        SourceApi.json.objectMapper()
            .readValue(value as String, typeRef)
            .let { downstream.emit(it) }
    }
}
