/*
 * Unwraps cached responses into their JSON text and forwards only non-null text downstream.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavStringEmitter(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {


    override suspend fun emit(value: DBCachedResponse?) {
        val responseJson = value?.responseJson
        // Both a null response and a null responseJson are skipped without emitting anything.
        if (responseJson == null) {
            return
        }

        collector.emit(responseJson)
    }
}
