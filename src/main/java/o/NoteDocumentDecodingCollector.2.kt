/*
 * Parses each JSON string it receives into a NoteDocument with Jackson and passes the result to
 * the wrapped collector, one document per string.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

import kotlinx.coroutines.flow.FlowCollector

/** Note Document decoding collector */
internal class NoteDocumentDecodingCollector(
    private val collector: FlowCollector<NoteDocument>,
    private val typeReference: TypeReference<NoteDocument>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val objectMapper = NoteLoadParams.objectMapper()

        // Malformed JSON makes readValue throw, which ends the collection.
        val noteDocument = objectMapper.readValue(value, typeReference)
        collector.emit(noteDocument)
    }
}
