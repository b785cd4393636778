/*
 * Performs a GET request and emits its response text parsed into a map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class RequestAndEmit(
    private val `$this`: EventRepository,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val cacheResponse: Boolean,
    private val typeReference: TypeReference<Map<String, Any?>>
) {
    suspend operator fun invoke(collector: FlowCollector<Map<String, Any?>?>) {
        // A non-string result fails this cast, while a null one skips parsing below and emits
        // null.
        val res = `$this`.request("GET", url, headers = headers, cacheResponse = cacheResponse) as String?
        val value = res?.let { EventRepository.objectMapper().readValue(it, typeReference) }
        collector.emit(value)
    }
}
