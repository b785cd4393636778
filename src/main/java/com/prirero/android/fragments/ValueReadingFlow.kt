/*
 * Turns a flow of JSON strings into a flow of parsed lists of maps, parsing each string as it
 * arrives through ValueReadingCollector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueReadingFlow(private val flow: Flow<String>, private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(ValueReadingCollector(collector, reference))
    }
}
