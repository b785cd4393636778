/*
 * Adapts a string flow into conversation details: collect wraps the downstream collector in a
 * parsing collector, so parsing runs only while the upstream is collected.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedResponseMappingFlow(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<MessageNavDoc.ConversationDetails>,
) : Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        flow.collect(CachedResponseMappingCollector(collector, typeRef))
    }
}
