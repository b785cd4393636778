/*
 * Wraps an untyped flow. Collecting it routes each upstream item through ValueReadingCollector,
 * which parses the item into a list of maps using the given type reference.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueReadingFlow(
    private val flow: Flow<*>,
    private val typeReference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(ValueReadingCollector(collector, typeReference))
    }
}
