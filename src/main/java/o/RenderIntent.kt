/*
 * Wraps an Int as one of four rendering intents; toString maps 0 to 3 to their names and any other
 * value, such as 7, to Unknown.
 */
package o

@JvmInline
internal value class RenderIntent(val value: Int) {
    override fun toString(): String {
        return when (value) {
            0 -> "Perceptual"
            1 -> "Relative"
            2 -> "Saturation"
            3 -> "Absolute"
            else -> "Unknown"
        }
    }

    companion object {
        val Perceptual: RenderIntent = RenderIntent(0)

        val Relative: RenderIntent = RenderIntent(1)

        val Saturation: RenderIntent = RenderIntent(2)

        val Absolute: RenderIntent = RenderIntent(3)
    }
}
