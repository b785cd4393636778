/*
 * Adapts a flow of nullable cached responses into a flow of their JSON strings by wrapping each
 * downstream collector in CachedJsonCollector.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedJsonFlow(private val upstream: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(CachedJsonCollector(collector))
    }
}
