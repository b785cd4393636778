/*
 * Builds CornerShape values by converting sizes through CornerSizes and passing them to the four
 * constructor slots, either one size repeated in all four or two given sizes followed by two
 * zeros.
 */
package o

/**
 * Creates [CornerShape]s from corner sizes.
 */
object CornerShapes {
    /**
     * Built once, when the object initializes, from the integer 50, and returned by every
     * default() call.
     */
    private val DEFAULT = of(50)

    @JvmStatic
    fun default(): CornerShape = DEFAULT

    @JvmStatic
    fun of(corner: Int): CornerShape {
        val fixed = CornerSizes.forInt(corner)
        return CornerShape(
                fixed,
                fixed,
                fixed,
                fixed,
        )
    }

    @JvmStatic
    fun of(corner: CornerRadius): CornerShape {
        val fixed = CornerSizes.forFloat(corner)
        return CornerShape(
                fixed,
                fixed,
                fixed,
                fixed,
        )
    }

    // The first two corners take the given sizes, the last two are zero.
    @JvmStatic
    fun of(corner: CornerRadius, smoothing: CornerRadius): CornerShape {
        val zero = CornerRadius(0.0f)
        val otherZero = CornerRadius(0.0f)
        return CornerShape(
                CornerSizes.forFloat(corner),
                CornerSizes.forFloat(smoothing),
                CornerSizes.forFloat(zero),
                CornerSizes.forFloat(otherZero),
        )
    }
}
