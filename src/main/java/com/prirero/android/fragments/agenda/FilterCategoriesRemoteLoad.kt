/*
 * Sends a GET request to the endpoint with the optional extra headers and cache flag. It then
 * converts the result into a filter-category list with the data source's object mapper and emits
 * that list to the collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient as AgendaDataSource
import kotlinx.coroutines.flow.FlowCollector

internal class FilterCategoriesRemoteLoad(
        private val source: AgendaDataSource,
        private val endpoint: String,
        private val additionalHeaders: Map<String, String>?,
        private val cache: Boolean,
        private val typeRef: TypeReference<List<FilterCategory>>
) {

    suspend fun emitTo(collector: FlowCollector<List<FilterCategory>>) {
        collector.emit(AgendaDataSource.objectMapper().convertValue(source.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache), typeRef))
    }
}
