/*
 * Parses each JSON string from the source flow into a list of string-keyed maps, with the shape
 * given by the type reference.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationNavLoad8Mapped(
    private val source : Flow<String?>,
    private val reference: TypeReference<List<Map<String, Any>>>,
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector : FlowCollector<List<Map<String, Any>>>) {
        // Nothing is read or parsed until this flow is collected.
        source.collect(ConversationNavLoad8MappedCollector(collector, reference))
    }


}
