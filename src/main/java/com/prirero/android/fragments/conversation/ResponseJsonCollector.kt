/*
 * Adapts a collector of strings so it can take cached responses, passing on only the JSON text of
 * each one that has it.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast requires T to be DBCachedResponse or null at runtime; any other type throws
        // ClassCastException here.
        val cachedResponse = value as DBCachedResponse?
        if (cachedResponse?.responseJson != null) {
            collector.emit(cachedResponse.responseJson!!)
        }
    }

}
