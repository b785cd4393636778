/*
 * Unwraps cached database rows into their stored JSON text for the downstream collector.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class CachedResponseJsonCollector<T>(val downstream: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let {
            downstream.emit(it)
        }
    }
}
