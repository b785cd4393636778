/*
 * Decodes each JSON string from upstream into a NoteDocument through the shared mapper and the
 * given type token, then emits it downstream.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

class StringToNoteDocumentCollector<T>(
    private val collector: FlowCollector<NoteDocument>,
    private val typeRef: TypeReference<NoteDocument>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val jsonString = value as String

        // On malformed JSON, readValue throws; the exception leaves emit and ends collection of
        // the whole flow.
        val document = ObjectMapperFactory.getMapper().readValue(jsonString, typeRef)
        collector.emit(document)
    }
}
