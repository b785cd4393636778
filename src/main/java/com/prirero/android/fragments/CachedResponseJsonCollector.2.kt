package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class CachedResponseJsonCollector<T>(
    private val cFunc: FlowCollector<String>
) : FlowCollector<T> {

    // Only cached responses that carry a JSON body are forwarded
    override suspend fun emit(value: T) {
        // A null response or a missing JSON body emits nothing. Any other type throws.
        value as DBCachedResponse?
        value?.responseJson?.let {
            cFunc.emit(it)
        }
    }

}
