/*
 * A layout modifier that sizes its child to a fraction of the incoming maximum width, height or
 * both, depending on direction, and places it at the origin. equals and hashCode use only
 * direction and fraction.
 */
package o

import androidx.compose.foundation.layout.Direction
import kotlin.math.roundToInt

class FractionSizeModifier(
    private val direction: Direction,
    private val fraction: Float,
    inspectorInfo: (CutoutPadding) -> Unit
) : BaseModifier(inspectorInfo), LayoutModifier {
    override fun measure(
        measureScope: MeasureScope,
        measurable: BookmarkTouchHandler,
        constraints: Long,
    ): MeasureResult {
        val minWidth: Int
        val maxWidth: Int
        if (ConstraintUtils.hasBoundedWidth(constraints) && direction != Direction.Vertical) {
            // Example: a max width of 400 with fraction 0.5 gives 200. With a min width of 300, it
            // is coerced up to 300. Min and max then match, so the child gets an exact width.
            val width = (ConstraintUtils.maxWidth(constraints) * fraction).roundToInt()
                .coerceIn(ConstraintUtils.minWidth(constraints), ConstraintUtils.maxWidth(constraints))
            minWidth = width
            maxWidth = width
        } else {
            // An unbounded width or a Vertical direction passes the incoming width range through
            // unchanged.
            minWidth = ConstraintUtils.minWidth(constraints)
            maxWidth = ConstraintUtils.maxWidth(constraints)
        }
        val minHeight: Int
        val maxHeight: Int
        // Height mirrors width, and a Horizontal direction leaves the height range untouched.
        if (ConstraintUtils.hasBoundedHeight(constraints) && direction != Direction.Horizontal) {
            val height = (ConstraintUtils.maxHeight(constraints) * fraction).roundToInt()
                .coerceIn(ConstraintUtils.minHeight(constraints), ConstraintUtils.maxHeight(constraints))
            minHeight = height
            maxHeight = height
        } else {
            minHeight = ConstraintUtils.minHeight(constraints)
            maxHeight = ConstraintUtils.maxHeight(constraints)
        }
        val measure = measurable.measure(
            LayoutUtils.packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        )
        return measureScope.layout(measure.width, measure.height) {
            measure.placeRelative(0, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FractionSizeModifier) return false

        return direction == other.direction && fraction == other.fraction
    }

    override fun hashCode(): Int {
        // This uses the same two fields as equals, so equal modifiers hash equally.
        var result = direction.hashCode()
        result = 31 * result + fraction.hashCode()
        return result
    }
}
