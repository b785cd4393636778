/*
 * Decodes each upstream value with the shared mapper and the supplied type reference, then emits
 * the result to the wrapped collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ListNavFragmentTypedCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The input must be a String; the result is cast to T without a runtime check.
        collector.emit(ObjectMapperFactory.getMapper().readValue(value as String, reference) as T)
    }
}
