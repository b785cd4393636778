/*
 * Turns a flow of JSON strings into a flow of BlockInfo lists, one list per string, decoded only
 * while collected.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockListJsonFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // A string Jackson cannot parse throws here, ending the collection.
        flow.collect(BlockListJsonCollector(collector, typeReference))
    }
}
