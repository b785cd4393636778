/*
 * Exposes the cached rows' JSON as a string flow by wrapping each downstream collector.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of JSON strings taken from the database.
 */
class CachedResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {

    /**
     * Each collect call collects the source flow again.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
            flow.collect(CachedResponseJsonCollector(collector))
}
