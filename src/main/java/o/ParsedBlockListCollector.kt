/*
 * Parses each emitted JSON string into a block list with the shared Jackson mapper and the given
 * type reference, then passes the list downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ParsedBlockListCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // If readValue throws on malformed JSON, collection is aborted and nothing is emitted.
        val model: List<BlockInfo<*, *>> = ObjectMapperFactory.getMapper().readValue(value, reference)
        collector.emit(model)
    }
}
