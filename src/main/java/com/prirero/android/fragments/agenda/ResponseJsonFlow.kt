/*
 * Turns a flow of cached database responses into a flow of their JSON strings, collecting upstream
 * through ResponseJsonExtractor on each collect.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonFlow<T : DBCachedResponse?>(
    private val upstream: Flow<T>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(ResponseJsonExtractor(collector))
}
