package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import core.ApiClient as ConversationRepository
import kotlinx.coroutines.flow.FlowCollector

internal class FetchConversationFlow(
    private val repository: ConversationRepository,
    private val url: String,
    private val headers: Map<String, String>,
    private val flag: Boolean,
    private val typeReference: TypeReference<MessageNavDoc.ConversationDetails>
) {
    /**
     * Each call emits exactly one value. readValue throws when the response does not match
     * ConversationDetails, and that exception ends the collecting flow.
     */
    suspend operator fun invoke(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        // The third request parameter keeps its default value
        val response = repository.request("GET", url, additionalHeaders = headers, cache = flag)
        collector.emit(ConversationRepository.objectMapper().readValue(response, typeReference))
    }
}
