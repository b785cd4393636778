/*
 * Turns a flow of JSON strings into a flow of filter category lists, parsing each string only when
 * collected and once per emission.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class `FilterCategoryFlow` ( private val upstream: Flow<String?>, private val typeRef : TypeReference<List<FilterCategory>> ) : Flow<List<FilterCategory>> {

  override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
    upstream.collect(FilterCategoryCollector(collector, typeRef))
  }
}
