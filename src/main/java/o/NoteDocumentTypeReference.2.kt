package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

/** Type reference for note documents */
class NoteDocumentTypeReference : TypeReference<NoteDocument>()
