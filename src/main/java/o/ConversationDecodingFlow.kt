/*
 * Maps a flow of JSON strings to a flow of ConversationDetails, decoding each string as it is
 * collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationDecodingFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        // Each collect wraps the caller's collector in a new decoding collector.
        flow.collect(ConversationDecodingCollector(collector, typeReference))
    }
}
