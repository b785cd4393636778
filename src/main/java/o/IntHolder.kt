/*
 * Mutable integer counter, starting at zero, exposed as a plain JVM field.
 */
package o

data class IntHolder(@JvmField var count: Int = 0) {
    override fun toString(): String = "reportUnknownProperty(native_onBookmarkMouseUpEvent=$count)"
}
