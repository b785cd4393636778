/*
 * Parses each incoming JSON string with the object mapper from core.ApiClient into a Map<String,
 * Any> and emits that map downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as JsonMapperHolder

class JsonDecodingCollector(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<String> {
    /**
     * Parse errors are thrown out of emit, not skipped.
     */
    override suspend fun emit(json: String) {
        val map =  JsonMapperHolder.objectMapper()
            .readValue(json, reference)

        collector.emit(map)
    }

}
