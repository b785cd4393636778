/*
 * Passes the JSON text of each non-null cached row downstream.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the JSON string from a [DBCachedResponse].
 */
class CachedResponseJsonCollector(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        val responseJson = value?.responseJson
        // Null rows and null JSON are skipped silently, so nothing is emitted for them.
        if (responseJson != null) {
            collector.emit(responseJson)
        }
    }
}
