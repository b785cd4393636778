package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This flow is used to decode the JSON collected from the [flow] into a list of objects.
 */
class ListNavFragmentLoadTypedFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>,
) : Flow<List<Map<String, Any?>>> {

    /**
     * Every upstream string is decoded independently. Invalid JSON throws from collect and stops
     * collection, so callers must catch or handle the failure upstream.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(
            ListNavFragmentLoadTypedCollector(
                collector = collector,
                reference = reference,
            )
        )
    }
}
