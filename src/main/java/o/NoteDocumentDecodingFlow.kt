/*
 * Wraps a String flow so that collecting it yields NoteDocuments, parsed one by one as values
 * arrive.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentDecodingFlow constructor(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<NoteDocument>
) : Flow<NoteDocument> {

    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        // Each collect call subscribes to the upstream flow again, with a new decoding collector.
        flow.collect(NoteDocumentDecodingCollector(collector, typeRef))
    }
}
