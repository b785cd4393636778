package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the response from the database and emits only the response json as a string.
 */
class CachedResponseCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        // A null row or null responseJson emits nothing, so a cache miss yields no value.
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
