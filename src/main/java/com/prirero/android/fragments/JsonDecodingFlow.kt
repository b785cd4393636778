package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses Jackson to decode the JSON strings of [flow] into slide lists.
 */
class JsonDecodingFlow(private val flow: Flow<String>, private val reference: TypeReference<List<Map<String, Any>>>) : Flow<List<Map<String, Any>>> {

    /**
     * Each collect call collects [flow] again through a new decoding collector; nothing decoded is
     * shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
