/*
 * Adapter that passes each cached response's JSON text to a downstream string collector;
 * ReloadResponseJsonFlow uses it when collected.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ReloadResponseJsonCollector constructor(private val collector: FlowCollector<String>) :
    FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        // emit only non-null response JSON
        value?.responseJson?.let { collector.emit(it) }
    }
}
