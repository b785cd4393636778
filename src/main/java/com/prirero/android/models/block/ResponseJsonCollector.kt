/*
 * Adapts a collector of JSON strings so it accepts cached-response rows. Each row's responseJson
 * is forwarded; null rows or null JSON are skipped.
 */
package com.prirero.android.models.block

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class ResponseJsonCollector<T>(private val collector: FlowCollector<String>) :
    FlowCollector<T> {
    /**
     * A non-null value that is not a DBCachedResponse throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
