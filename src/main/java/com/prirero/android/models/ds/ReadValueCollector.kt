/*
 * Parses each received JSON string into T through the shared mapper and emits the result to the
 * wrapped collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.RemoteApi

class ReadValueCollector<T>(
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
