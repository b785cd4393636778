/*
 * Packs a float and a unit index into one Long. type, value and toString decode it on demand,
 * masking bits 32 to 39 for the unit and reading the low 32 bits as float bits.
 */
package o

/**
 * A size packed into one long: the float value in the low 32 bits and the index of its
 * [TextSizeType] in bits 32 to 39.
 */
@kotlin.jvm.JvmInline
value class TextSize internal constructor(
    val raw: Long
) {

    val type: TextSizeType
        get() = units[((raw and (255L shl 32)) ushr 32).toInt()]

    /**
     * Keeps the unit bits in place without shifting, so an Sp size gives 1 shl 32.
     */
    val rawType: Long
        get() = raw and (255L shl 32)

    val value: Float
        get() = Float.fromBits(raw.toInt())

    override fun toString(): String {
        val unit =
            units[((raw and (255L shl 32)) ushr 32).toInt()]
        // For example, unit index 1 with value 16f gives "16.0.sp".
        return when {
            unit == TextSizeType.Unspecified ->
                "Unspecified"
            unit == TextSizeType.Sp ->
                Float.fromBits(raw.toInt()).toString() + ".sp"
            unit == TextSizeType.Em ->
                Float.fromBits(raw.toInt()).toString() + ".em"
            else -> "Invalid"
        }
    }

    companion object {

        @JvmField
        internal val units = arrayOf(
            TextSizeType.Unspecified,
            TextSizeType.Sp,
            TextSizeType.Em
        )

        /**
         * NaN bits in the low half and zero above, so the unit index is 0, which is Unspecified.
         */
        private val unspecifiedLength = Float.NaN.toBits().toLong() and 0xFFFFFFFFL

        fun unspecifiedLength(): TextSize = TextSize(unspecifiedLength)
    }
}
