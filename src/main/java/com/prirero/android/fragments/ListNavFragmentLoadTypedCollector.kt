/*
 * Wraps a downstream collector so that each JSON string it receives is parsed with the shared
 * mapper and passed on.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ListNavFragmentLoadTypedCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-String value makes the cast throw, and the cast to T is unchecked.
        collector.emit(ObjectMapperFactory.getMapper().readValue(value as String, reference) as T)
    }
}
