/*
 * Cold flow of JSON strings: each collect runs the source flow through
 * ReloadResponseJsonCollector, so null responses never reach the collector.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReloadResponseJsonFlow constructor(private val source: Flow<DBCachedResponse?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(ReloadResponseJsonCollector(collector))
}
