/*
 * Decodes each incoming JSON string into ConversationDetails with the shared object mapper and
 * forwards the result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import core.ApiClient as ConversationRepository
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationDecodingCollector(
    private val collector: FlowCollector<MessageNavDoc.ConversationDetails>,
    private val typeReference: TypeReference<MessageNavDoc.ConversationDetails>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // When readValue fails to decode a string it throws, which ends the collection instead of
        // skipping that string.
        collector.emit(ConversationRepository.objectMapper().readValue(value, typeReference))
    }
}
