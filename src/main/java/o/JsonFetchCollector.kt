/*
 * Fetches a URL with GET and emits the response once, converted into the caller's type reference
 * by the shared object mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonFetchCollector(
    private val repository: ApiRepository,
    private val url: String,
    private val headers: Map<String, Any>?,
    private val fetchFresh: Boolean,
    private val targetType: TypeReference<*>
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        repository.fetch("GET", url, headers = headers, fetchFresh = fetchFresh)
            .let { ApiRepository.objectMapper().convertValue(it, targetType) }
            .let { emit(it) }
    }
}
