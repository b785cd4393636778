/*
 * Collector adapter that forwards the stored JSON text of each cached response downstream.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

private class CachedResponseJsonCollector(
        private val downstream: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        // Null responses and responses without JSON are skipped.
        value?.responseJson?.let {
            downstream.emit(it)
        }
    }
}
