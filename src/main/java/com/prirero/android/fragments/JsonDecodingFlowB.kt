package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses Jackson to decode the JSON strings of [flow] into slide lists.
 */
class JsonDecodingFlowB(private val flow: Flow<String>, private val reference: TypeReference<List<Map<String, Any>>>) : Flow<List<Map<String, Any>>> {

    /**
     * Every collect call starts a new collection of [flow] with its own decoding collector; no
     * results are shared.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(JsonDecodingCollectorB(collector, reference))
    }
}
