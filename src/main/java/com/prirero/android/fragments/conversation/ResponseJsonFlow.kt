/*
 * Turns a flow of nullable cached responses into a flow of their JSON strings, dropping nulls and
 * responses without JSON.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val source: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each upstream value is filtered through ResponseJsonCollector on the collecting
        // coroutine, with no buffering.
        source.collect(ResponseJsonCollector<DBCachedResponse?>(collector))
    }

}
