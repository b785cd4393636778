/*
 * Adapts a downstream collector so that each emitted value is cast to String, parsed as JSON into
 * a list of string-keyed maps and then passed on. A value that is not a String fails the cast.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ValueReadingCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any>>>,
    private val typeReference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mapValue: List<Map<String, Any>> = ObjectMapperFactory.getMapper().readValue(value as String, typeReference)
        collector.emit(mapValue)
    }
}
