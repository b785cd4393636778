package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the JSON of cached responses that have one.
class ResponseJsonCollector(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        val data = value?.responseJson
        // Null rows and rows without JSON are skipped, so downstream may receive nothing.
        if (data != null) {
            collector.emit(data)
        }
    }
}
