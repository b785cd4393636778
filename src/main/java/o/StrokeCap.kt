/*
 * Wraps an Int as a stroke cap kind, and the internal constructor leaves outside code only the
 * three constants.
 */
package o

@JvmInline
value class StrokeCap internal constructor(@Suppress("unused") private val value: Int) {

    override fun toString(): String {
        return when (this.value) {
            0 -> "Butt"
            1 -> "Round"
            2 -> "Square"
            else -> "Unknown"
        }
    }

    companion object {
        val Butt = StrokeCap(0)
        val Round = StrokeCap(1)
        val Square = StrokeCap(2)
    }
}
