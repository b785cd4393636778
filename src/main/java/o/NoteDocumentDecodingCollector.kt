/*
 * Turns a stream of JSON strings into NoteDocument objects: each value is parsed with the shared
 * Jackson mapper and passed on to the wrapped collector.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentDecodingCollector<T>(
    private val collector: FlowCollector<NoteDocument>,
    private val typeRef: TypeReference<NoteDocument>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any upstream value that is not a String fails this cast with ClassCastException.
        val jsonString = value as String

        val document = ObjectMapperFactory.getMapper().readValue(jsonString, typeRef)
        collector.emit(document)
    }
}
