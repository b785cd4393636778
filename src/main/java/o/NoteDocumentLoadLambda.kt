package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import core.ApiClient as NoteLoadParams

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/** Loads the cached note document for [key] and emits it, or null if there is none. */
internal class NoteDocumentLoadLambda(
        private val params: NoteLoadParams, private val key: String
) {

    suspend operator fun invoke(collector: FlowCollector<NoteDocument?>, cause: Throwable) {
        // An event that was never set counts as an empty app id
        val appEIDPID = try {
            params.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        // The anonymous subclass keeps the NoteDocument type for Jackson.
        val typeReference = object : TypeReference<NoteDocument>() {}

        // Only the first document is read, or null if the flow ends first; upstream work runs on
        // params.ioContext().
        params.database.dao().run {
            // Consecutive identical responses are dropped before decoding.
            getResponseFlow(key, 0, appEIDPID).distinctUntilChanged()
        }.let { flow ->
            CachedResponseJsonFlow(flow)
        }.let { flow ->
            NoteDocumentFlow(flow, typeReference)
        }.flowOn(params.ioContext()).let { flow ->
            flow.firstOrNull()
        }.also { document ->

            collector.emit(document)
        }
    }
}
