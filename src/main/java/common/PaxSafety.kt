package common

/**
 * Which attendee fields a target list may name that the app can't match from the user document
 * it holds; targeting on such a field is left undecided. The app holds no such field.
 */
object PaxSafety {
    fun shouldCheckPaxInline(field: String): Boolean = false
}
