/*
 * Layout modifier that gives its child a minimum size. measure raises a zero minimum width or
 * height to the given Dp values, clamped to the incoming maximum. It then measures the child with
 * those constraints and places it at the origin at the child's own size. The four intrinsic
 * queries return the child's value raised to at least the same Dp minimums. Equality and hashing
 * use only width and height.
 */
package o

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

// Applies a minimum width and height only where the incoming constraints leave the minimum at zero.
class SizeModifier(
    val width: Dp,
    val height: Dp,
    inspectorInfo: (InspectorInfo.() -> Unit)
) : BaseModifier(inspectorInfo), LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): PlaceableBase {

        val wrappedConstraints = constraintsOf(
            minWidth = if (width != Dp.Unspecified && constraints.minWidth == 0
            ) {
                // If width rounds to 48 px and maxWidth is 40, the minimum becomes 40. The floor
                // of 0 keeps a negative Dp from producing a negative minimum.
                roundToPx(width).coerceAtMost(constraints.maxWidth)
                    .coerceAtLeast(0)
            } else {
                // A nonzero incoming minimum is kept as it is, even when it is smaller than width.
                constraints.minWidth
            },
            maxWidth = constraints.maxWidth,
            minHeight = if (height != Dp.Unspecified && constraints.minHeight == 0
            ) {
                roundToPx(height).coerceAtMost(constraints.maxHeight)
                    .coerceAtLeast(0)
            } else {
                constraints.minHeight
            },
            maxHeight = constraints.maxHeight
        )
        val placeable = measurable.measure(wrappedConstraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override fun IntScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val width = measurable.minIntrinsicWidth(height)
        // Intrinsics take no constraints, so unlike measure this minimum is not clamped to any
        // maximum.
        return width.coerceAtLeast(
            if (this@SizeModifier.width != Dp.Unspecified) {
                roundToPx(this@SizeModifier.width)
            } else {
                0
            }
        )
    }

    override fun IntScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val width = measurable.maxIntrinsicWidth(height)
        return width.coerceAtLeast(
            if (this@SizeModifier.width != Dp.Unspecified) {
                roundToPx(this@SizeModifier.width)
            } else {
                0
            }
        )
    }

    override fun IntScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val height = measurable.minIntrinsicHeight(width)
        return height.coerceAtLeast(
            if (this@SizeModifier.height != Dp.Unspecified) {
                roundToPx(this@SizeModifier.height)
            } else {
                0
            }
        )
    }

    override fun IntScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val height = measurable.maxIntrinsicHeight(width)
        return height.coerceAtLeast(
            if (this@SizeModifier.height != Dp.Unspecified) {
                roundToPx(this@SizeModifier.height)
            } else {
                0
            }
        )
    }

    /**
     * inspectorInfo is left out, so two instances with equal sizes compare equal whatever their
     * inspector data.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? SizeModifier ?: return false
        return width == otherModifier.width &&
            height == otherModifier.height
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }
}
