/*
 * A type token for NoteDocument, passed to Jackson when it parses JSON.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentTypeRefC : TypeReference<NoteDocument>()
