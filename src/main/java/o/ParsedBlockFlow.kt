/*
 * Cold flow that exposes upstream strings as block lists; nothing runs until collect is called.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParsedBlockFlow(
    private val upstream: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Each call to collect starts a fresh upstream collection, passing the downstream
        // collector and type reference to ParsedBlockListCollector.
        upstream.collect(ParsedBlockListCollector(collector, reference))
    }
}
