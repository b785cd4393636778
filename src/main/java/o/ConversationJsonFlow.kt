/*
 * Exposes an upstream string flow as conversation details; each collect call collects the upstream
 * and decodes every string through a fresh parsing collector.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationJsonFlow(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        flow.collect(ConversationJsonCollector(collector, typeRef))
    }
}
