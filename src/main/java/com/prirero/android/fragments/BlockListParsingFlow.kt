/*
 * Decodes each upstream JSON string into a BlockInfo list, using the given type reference so the
 * element type is not erased.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockListParsingFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Each collect call starts a fresh upstream collection.
        flow.collect(BlockListParsingCollector(collector, typeReference))
    }
}
