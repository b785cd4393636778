package o

/**
 * Appearance settings of the overscroll effect.
 */
class OverscrollConfiguration(
    /**
     * Overscroll effect will be drawn with this color.
     */
    val glowColor: Color = Color((0xFF666666.toULong() and 0xffffffffUL) shl 32),
    /**
     * Padding of the overscroll emitted draw.
     */
    val drawPadding: Padding = FixedPadding(Dimension(0.0f), Dimension(0.0f), Dimension(0.0f), Dimension(0.0f))
) {
    /**
     * Equality and hashing cover both fields, so configurations with the same color and padding
     * behave as one value in sets and map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as OverscrollConfiguration

        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
    }
}
