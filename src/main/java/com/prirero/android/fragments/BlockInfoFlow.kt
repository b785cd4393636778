/*
 * Turns a flow of JSON strings into a flow of block lists, parsing each string with the given type
 * reference as it is collected.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockInfoFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<*>,
) : Flow<List<BlockInfo<*, *>?>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>?>>) {
        // Nothing upstream runs until this flow is collected.
        source.collect(JsonValueCollector(collector, reference))
    }
}
