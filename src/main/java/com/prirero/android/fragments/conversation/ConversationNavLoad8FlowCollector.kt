package com.prirero.android.fragments.conversation

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * T is unchecked, so a non-null value that is not a DBCachedResponse throws ClassCastException.
 */
class ConversationNavLoad8FlowCollector<T> (
    private val collector : FlowCollector<String>,
) : FlowCollector<T>{
    // Passes on only responses that carry a JSON body.
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
