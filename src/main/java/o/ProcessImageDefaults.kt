/*
 * Shared default size constants.
 */
package o

object ProcessImageDefaults {

    /** Default dimension. */
    val defaultDimension = 4f.dp

    /**
     * Sizes span 1 to 50 inclusive, stepping by 0.001.
     */
    val sizeRange: FloatPair<Float> = FloatPair(
        valueStart = 1f,
        valueEndInclusive = 50f,
        step = 1/1000f
    )
}
