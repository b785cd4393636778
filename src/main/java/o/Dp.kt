package o

/**
 * A dimension value in dp.
 *
 * @constructor Creates a Dp value with the specified raw value.
 * @property value The raw float value representing the dimension in dp units.
 */
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {

    /**
     * Compares this Dp value with the specified Dp value for order.
     * Returns zero if this object is equal to the specified other object,
     * a negative number if it's less than other, or a positive number if it's greater than other.
     */
    override fun compareTo(other: Dp): Int = value.compareTo(other.value)

    /**
     * Returns a string representation of this Dp value.
     * If this Dp is unspecified, returns "Dp.Unspecified"; otherwise returns the value followed by ".dp".
     */
    override fun toString(): String = when {
        // NaN never equals itself, so isNaN is needed to recognise Unspecified.
        value.isNaN() -> "Dp.Unspecified"
        else -> "$value.dp"
    }

    /**
     * For example, Zero prints as "0.0.dp" and Unspecified as "Dp.Unspecified".
     */
    companion object {
        /**
         * Dp value of zero.
         */
        val Zero = Dp(0f)

        /**
         * Dp value that is not specified, held as NaN.
         */
        val Unspecified = Dp(Float.NaN)
    }
}
