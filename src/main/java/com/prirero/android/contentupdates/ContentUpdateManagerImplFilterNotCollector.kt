/*
 * Forwards each value to the wrapped collector only when its updates map has at least one
 * non-empty version UUID.
 */
package com.prirero.android.contentupdates

import kotlinx.coroutines.flow.FlowCollector

class ContentUpdateManagerImplFilterNotCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val updatesFiltered =
            (value as ContentUUIDs).updates.filterValues { contentVersionUUID -> contentVersionUUID.isNotEmpty() }
        if (updatesFiltered.isNotEmpty()) {
            // The whole original value is emitted, including entries with empty UUIDs.
            collector.emit(value)
        }
    }
}
