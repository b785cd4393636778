/*
 * Collector adapter that forwards only the responseJson of each cached response, skipping null
 * rows and null JSON.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonExtractor<T : DBCachedResponse?>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) = value?.responseJson?.let { collector.emit(it) } ?: Unit
}
