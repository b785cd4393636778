/*
 * Unwraps cached database responses and passes only their JSON text downstream.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ListNavFragmentResponseCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // A null response or null JSON is skipped, so nothing is emitted for it.
        value?.responseJson?.let {
            collector.emit(it as T)
        }
    }
}
