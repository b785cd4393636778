package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that converts each item to the type of [reference] before passing it on.
 */
internal class TypeConvertingCollector<T : Any?>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<*>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Jackson maps the item onto the referenced type; an item that cannot be mapped throws
        // here, which ends the collection.
        val result = JsonMapperProvider.objectMapper().convertValue(value, reference)
        collector.emit(result)
    }
}
