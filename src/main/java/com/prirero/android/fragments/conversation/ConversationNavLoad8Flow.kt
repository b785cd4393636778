/*
 * Turns a flow of nullable cached rows into a flow of their JSON body strings.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationNavLoad8Flow(
    private val source : Flow<DBCachedResponse?>,
) :Flow<String> {
    override suspend fun collect(collector : FlowCollector<String>) {
        // The wrapping collector skips null rows and rows that have no body.
        source.collect( ConversationNavLoad8FlowCollector(collector))
    }
}
