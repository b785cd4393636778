/*
 * Reads the cached filter-category list for one endpoint from the local database and emits it once
 * to a collector. The DAO flow keeps only rows with JSON, which are parsed with the data source's
 * object mapper on its IO context.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient as AgendaDataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal class FilterCategoriesCachedLoad(
        private val source: AgendaDataSource,
        private val endpoint: String
) {

    suspend fun emitTo(collector: FlowCollector<List<FilterCategory>?>) {
        // event is lateinit; until it is set the cache is looked up with an empty app id
        val appId = try {
            source.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // The anonymous subclass keeps the generic element type available to Jackson at runtime.
        val typeRef = object : TypeReference<List<FilterCategory>>() {}
        collector.emit(
                source.database.dao()
                        .getResponseFlow(endpoint, 0, appId)
                        .distinctUntilChanged()
                        .mapNotNull { it?.responseJson }
                        .map { AgendaDataSource.objectMapper().readValue(it, typeRef) }
                        .flowOn(source.ioContext())
                        .firstOrNull()
        )
    }
}
