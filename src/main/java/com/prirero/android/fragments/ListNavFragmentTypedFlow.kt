package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This flow is used to decode the JSON collected from the [flow] into a list of objects.
 */
class ListNavFragmentTypedFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>,
) : Flow<List<Map<String, Any?>>> {

    /**
     * Each upstream emission is parsed separately. A parse failure throws out of collect and ends
     * the whole collection; it does not skip the bad item.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(
            ListNavFragmentTypedCollector(
                collector = collector,
                reference = reference,
            )
        )
    }
}
