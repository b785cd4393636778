/*
 * Passes each emitted value through the JsonMappers mapper's convertValue into the referenced
 * type, then emits it to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertingCollector(
    private val collector: FlowCollector<Any>,
    private val reference: TypeReference<*>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(
            JsonMappers
                .mapper()
                .convertValue(value, reference),
        )
    }
}
