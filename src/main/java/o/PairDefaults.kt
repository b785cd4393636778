/*
 * Holds a shared default FloatPair; first access also runs one setup call.
 */
package o

object PairDefaults {
    val defaultPair: FloatPair<Float> = FloatPair()

    init {
        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(125f)
    }
}
