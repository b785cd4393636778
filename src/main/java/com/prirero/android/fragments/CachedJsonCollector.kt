/*
 * Forwards the stored JSON string of each cached response to a downstream string collector.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class CachedJsonCollector<T>(
        private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null values and responses whose responseJson is null are skipped, so nothing is emitted
        // for them.
        val cached: DBCachedResponse? = value as DBCachedResponse?
        val json: String? = cached?.responseJson
        if (json != null) {
            collector.emit(json)
        }
    }
}
