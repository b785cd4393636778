/*
 * Turns a flow of JSON strings into a flow of parsed BlockInfo lists; each collect call wraps the
 * downstream collector in ParsingCollector, so parsing happens only as upstream strings arrive.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedBlocksFlow(
        private val upstream: Flow<String>,
        private val typeRef: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        upstream.collect(ParsingCollector(collector, typeRef))
    }
}
