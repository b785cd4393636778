package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

/** Type reference for note parent info */
class NoteParentInfoTypeReference : TypeReference<NoteParentInfo>()
