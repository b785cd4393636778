/*
 * Unwraps cached database responses into their JSON text for a string collector, silently dropping
 * null responses and responses without JSON.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

internal class LoadResponseJsonCollector<T> constructor(private val collector: FlowCollector<String>) :
    FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
