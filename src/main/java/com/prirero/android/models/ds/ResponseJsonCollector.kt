/*
 * Unwraps cached-response rows to their JSON text for the wrapped collector.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(
    private val collector: FlowCollector<Any?>
): FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.let {
            collector.emit(
                it
            )
        }
    }
}
