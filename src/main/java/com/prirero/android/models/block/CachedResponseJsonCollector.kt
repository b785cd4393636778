/*
 * Unwraps a cached database row into its response JSON string and passes only that string
 * downstream.
 */
package com.prirero.android.models.block

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Any?> {
    /**
     * A null row or a null responseJson emits nothing at all.
     */
    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.also { collector.emit(it) }
    }
}
