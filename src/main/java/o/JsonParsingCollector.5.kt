/*
 * Adapts a block-list collector so it can receive upstream values of type T, parsing each value
 * with BlockRepository's shared mapper before forwarding it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

internal class JsonParsingCollector<T>(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a String, including null, fails the cast before any parsing happens.
        collector.emit(
            BlockRepository.mapper().readValue<List<BlockInfo<*, *>>>(value as String, reference)
        )
    }
}
