package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This flow is used to convert a [Flow] with a [DBCachedResponse] object into its objects list JSON representation.
 *
 */
class ListNavFragmentResponseFlow(
    private val flow: Flow<DBCachedResponse?>,
) : Flow<String?> {

    /**
     * Although the downstream type is String?, null is never emitted. This lets the output feed
     * the typed flows, which require a String.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            ListNavFragmentResponseCollector(
                collector = collector,
            )
        )
    }
}
