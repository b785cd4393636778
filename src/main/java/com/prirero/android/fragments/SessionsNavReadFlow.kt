/*
 * Turns a flow of JSON strings into a flow of parsed lists of maps. Every collection wraps the
 * downstream collector in a new SessionsNavReadEmitter.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavReadFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // Each collect call collects the source again, so parsing happens once per collector.
        source.collect(
            SessionsNavReadEmitter(collector, reference)
        )
    }
}
