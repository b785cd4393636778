/*
 * Turns a flow of JSON strings into a flow of parsed objects by collecting the source through a
 * ReloadFlowMapper on each collection.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReloadFlowTransform2(
    private val source: Flow<String?>,
    private val typeRef: TypeReference<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(ReloadFlowMapper(collector, typeRef))
    }
}
