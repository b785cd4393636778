/*
 * Adapts an untyped flow into a flow of participant lists. Each item is converted with a Jackson
 * type reference as it is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper flow that converts source items to participant lists as they're collected.
 */
internal class ParticipantsTypeFlow(
    private val flow: Flow<Any>,
    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // Every upstream item is converted before it reaches the caller's collector.
        flow.collect(
            TypeConvertingCollector<Any>(
                collector = collector as FlowCollector<Any?>,
                reference = reference
            )
        )
    }
}
