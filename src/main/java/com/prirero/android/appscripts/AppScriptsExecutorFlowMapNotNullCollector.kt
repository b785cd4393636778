/*
 * Forwards only the "response" entry of each map as T, and emits nothing when that key is absent
 * or its value is null.
 */
package com.prirero.android.appscripts

import kotlinx.coroutines.flow.FlowCollector

class AppScriptsExecutorFlowMapNotNullCollector<T : Any>(
    private val collector: FlowCollector<T>
) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        val response = value["response"]
        if (response != null) {
            // The cast is unchecked, so a value of the wrong type fails later, where the value is
            // used, not here.
            @Suppress("UNCHECKED_CAST")
            collector.emit(response as T)
        }
    }
}
