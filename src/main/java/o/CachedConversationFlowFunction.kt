package o

import com.prirero.android.models.navdoc.MessageNavDoc
import core.ApiClient as ConversationRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class CachedConversationFlowFunction(
    private val repository: ConversationRepository,
    private val url: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<MessageNavDoc.ConversationDetails?>,
        e: Throwable
    ) {
        // event is a lateinit property; while it is unset the cache is looked up with an empty id
        val appEIDPID = try {
            repository.event.appEIDPID
        } catch (uninitialized: UninitializedPropertyAccessException) {
            ""
        }
        // Decoding runs on repository.ioContext(). Only the first cached JSON that decodes is kept.
        // Rows with no JSON are skipped, and null is emitted if the flow completes first.
        val conversationJsonFlow = ConversationDecodingFlow(
            CachedResponseJsonFlow(
                repository.database.dao().getResponseFlow(url, 0, appEIDPID)
                    .distinctUntilChanged()
            ),
            ConversationDetailsTypeReference()
        ).flowOn(repository.ioContext())
            .firstOrNull()

        // This emits null rather than nothing, so collectors must handle a missing cache entry.
        collector.emit(conversationJsonFlow)
    }
}
