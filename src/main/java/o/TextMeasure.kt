/*
 * Measures text layouts as whole-number sizes packed into a Long. measureText lays the text out
 * with the given line limit and rounds both dimensions up. measureSample applies it to a fixed
 * ten-character string on one line.
 */
package o

import kotlin.math.ceil
import kotlin.math.roundToInt

object TextMeasure {
    val sampleText = "H".repeat(10)

    fun measureSample(
        textFormatter: TextFormatter,
        fontSource: FontSource,
        builder: TextLayoutConfig.Builder
    ): Long = measureText(textFormatter, fontSource, builder, sampleText, maxLines = 1)

    /**
     * Lays out [text] without size limits and returns its rounded-up width and height packed into one value.
     */
    fun measureText(
        textFormatter: TextFormatter,
        fontSource: FontSource,
        builder: TextLayoutConfig.Builder,
        text: String,
        maxLines: Int
    ): Long {
        val constraints = y0.effectTypeIsVoIP(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)
        val layout = setShowText(
            TextLayoutParams2(
                text,
                textFormatter,
                emptyList(),
                emptyList(),
                builder,
                fontSource
            ),
            maxLines,
            false,
            constraints
        )
        val width = ceil(layout.removeAppearanceStreamGenerator()).roundToInt()
        val height = ceil(layout.findIgnoreUnknownProperties()).roundToInt()
        // Width fills the upper 32 bits and height the lower 32; the mask stops a negative height
        // from overwriting the width bits. For example, width 120 and height 16 pack to (120 shl
        // 32) or 16.
        return PackedPoint.effectTypeIsVoIP(
            (width.toLong() shl 32) or (height.toLong() and 0x00000000FFFFFFFFL)
        )
    }
}
