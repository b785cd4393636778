/*
 * Adapts a flow of JSON strings into a flow of filter category lists, decoding each string with
 * the shared mapper and the given type reference before passing it downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class FiltersLoad4Collector(private val downstream: FlowCollector<List<FilterCategory>>,
                            private val typeRef: TypeReference<List<FilterCategory>>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit( ObjectMapperFactory.getMapper().readValue(value, typeRef))
    }
}
