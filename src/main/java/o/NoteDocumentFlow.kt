/*
 * Presents a flow of JSON strings as a flow of NoteDocument, decoding each string only while the
 * flow is being collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Decodes a flow of JSON text into note documents. */
internal class NoteDocumentFlow(
        private val flow: Flow<String>,
        private val typeReference: TypeReference<NoteDocument>
) : Flow<NoteDocument> {

    override suspend fun collect(collector: FlowCollector<NoteDocument>) {

        // Decoding runs inside the source's collect, so parse errors surface to the caller here.
        flow.collect(NoteDocumentDecodingCollector(collector, typeReference))
    }
}
