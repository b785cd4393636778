/*
 * Wraps a downstream collector and parses each incoming JSON string into T with the shared mapper
 * before forwarding it.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.RemoteApi

class ParsedCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<T>
): FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        // A null or non-string value makes the cast throw.
        collector.emit(
            RemoteApi.mapper.readValue(value as String, typeRef)
        )
    }
}
