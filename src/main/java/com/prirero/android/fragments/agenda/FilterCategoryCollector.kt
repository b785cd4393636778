/*
 * Parses each incoming JSON string into a list of filter categories and forwards that list
 * downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

public class FilterCategoryCollector( private val downstream: FlowCollector<List<FilterCategory>>, val typeRef : TypeReference<List<FilterCategory>> ) : FlowCollector<String?> {
  override suspend fun emit(value: String?) {

    // Malformed JSON throws here, so nothing is emitted downstream.
    var itemList = ObjectMapperFactory.getMapper().readValue(value, typeRef)
    downstream.emit(itemList)
  }
}
