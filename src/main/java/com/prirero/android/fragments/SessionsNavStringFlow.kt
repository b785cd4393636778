/*
 * Exposes a flow of cached responses as a flow of their JSON strings, skipping nulls. The result
 * can feed SessionsNavReadFlow.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavStringFlow(
    private val source: Flow<DBCachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            SessionsNavStringEmitter(collector)
        )
    }
}
