/*
 * Measures wrapped content, then enlarges the result to at least a minimum width and height packed
 * into one Long. The content is centred in any extra space, and equality and hashing both go
 * through the same packed value.
 */
package o

import kotlin.math.max
import kotlin.math.roundToInt

class MinimumSizeModifier(val value: Long) : SizingModifier {

    override fun lg.measure(
        source: BookmarkTouchHandler,
        offset: Long
    ): MeasureOutcome {
        val textLayout = source.measure(offset)
        // Each dimension only grows: the larger of the measured and minimum size wins, so
        // oversized content keeps its own size.
        val maxWidth = max(textLayout.width, native_onBookmarkMouseUpEvent(FloatPack.width(value)))
        val maxHeight = max(textLayout.height, native_onBookmarkMouseUpEvent(FloatPack.height(value)))
        // Centre the measured content inside the enlarged bounds
        return findIgnoreUnknownProperties(maxWidth, maxHeight) {
            // Splits the spare space evenly; content 40 wide in a 100-wide box gets offsetX (100 -
            // 40) / 2 = 30.
            val offsetX = ((maxWidth - textLayout.width) / 2f).roundToInt()
            val offsetY = ((maxHeight - textLayout.height) / 2f).roundToInt()
            PlaceableBase.Placer.placeAt(textLayout, offsetX, offsetY)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is MinimumSizeModifier -> FloatPack.sameAs(value, other.value)
            else -> false
        }
    }

    override fun hashCode(): Int = FloatPack.hash(value)
}
