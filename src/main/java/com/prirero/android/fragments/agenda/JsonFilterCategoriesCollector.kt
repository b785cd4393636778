/*
 * Collector adapter that parses each incoming JSON string into a filter-category list and emits it
 * downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

private class JsonFilterCategoriesCollector(
        private val downstream: FlowCollector<List<FilterCategory>>,
        private val typeRef: TypeReference<List<FilterCategory>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A malformed string throws from readValue out of emit, which ends the collection.
        downstream.emit(ObjectMapperFactory.getMapper().readValue(value, typeRef))
    }
}
