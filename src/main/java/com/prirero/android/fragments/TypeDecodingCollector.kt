package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import util.MapperProvider

class TypeDecodingCollector<T>(
    private val cFunc: FlowCollector<Any?>,
    private val typeRef: TypeReference<*>
) : FlowCollector<T> {

    // Each emitted value is a JSON string that is deserialized before being passed on
    override suspend fun emit(value: T) {
        // A value that is not a String throws ClassCastException. Malformed JSON makes readValue
        // throw instead.
        value as String
        return cFunc.emit(
            MapperProvider.getObjectMapper().readValue(value, typeRef)
        )
    }
}
