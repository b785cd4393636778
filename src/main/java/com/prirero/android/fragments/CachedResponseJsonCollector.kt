package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

// Passes on the cached JSON, skipping missing responses and missing JSON.
class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // Skipping emits nothing, so downstream gets no signal that a response was null.
        value?.responseJson?.let { collector.emit(it) }
    }
}
