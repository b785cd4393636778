/*
 * Receives JSON strings, parses each with the shared mapper into a Map<String, Any> using the
 * given type reference, and emits the map downstream.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class DecodingCollector(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<String> {
    /**
     * Malformed JSON makes readValue throw here, so the error leaves emit and nothing is passed
     * on.
     */
    override suspend fun emit(json: String) {
        val map =  ObjectMapperFactory.getMapper()
            .readValue(json, reference)

        collector.emit(map)
    }
}
