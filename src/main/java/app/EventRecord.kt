package app

import java.util.UUID

/**
 * An event with its name and parameters.
 *
 * @property name name of the event
 * @property params parameters of the event
 * @property id id of the event, a random UUID unless given
 */
data class EventRecord(
    val name: String,
    val params: Map<String, Any>,
    var id: String = UUID.randomUUID().toString()
) {
    /**
     * Every field, including the id, appears in the string; the id is random only when none was
     * passed.
     */
    override fun toString(): String =
        "getPropagatesToOverrides(BuiltInFictitiousFunctionClassFactory=$name, ProtoBufTypeBuilder=$params, native_onBookmarkMouseUpEvent=$id)"
}
