/*
 * Measures the child with constraints built from optional minimum and maximum sizes, each scaled
 * by fraction, then reports the child's measured size and places it at the origin through
 * BoundedSizeModifierPlaceBlock. A bound that is null or holds Int.MAX_VALUE leaves the incoming
 * constraints untouched, so Int.MAX_VALUE serves as the unset marker throughout.
 */
package o

import kotlin.math.roundToInt

/**
 * Size modifier to apply fraction to minSize and maxSize value
 */
class BoundedSizeModifier(
    val fraction: Float,
    inspectorInfo: ModelHolder.() -> Unit,
    val minSize: ValueHolder<Int>? = null,
    val maxSize: ValueHolder<Int>? = null
) : BaseModifier(inspectorInfo), MeasureModifier {

    override fun LayoutScope.measure(
        measurable: TextLayoutSource,
        constraints: Long
    ): LayoutResult {

        // Example: minSize 200 with fraction 0.5 rounds to 100, which becomes both the minimum
        // width and minimum height.
        val minSizeValue = if (minSize != null && minSize.value() != Int.MAX_VALUE) {
            (minSize.value().toFloat() * fraction).roundToInt()
        } else {
            Int.MAX_VALUE
        }

        val maxSizeValue = if (maxSize != null && maxSize.value() != Int.MAX_VALUE) {
            (maxSize.value().toFloat() * fraction).roundToInt()
        } else {
            Int.MAX_VALUE
        }

        val placeable = measurable.createLayout(
            LayoutUtils.createConstraints(
                minWidth = if (minSizeValue != Int.MAX_VALUE) minSizeValue else constraints.minWidth,
                minHeight = if (minSizeValue != Int.MAX_VALUE) minSizeValue else constraints.minHeight,
                maxWidth = if (maxSizeValue != Int.MAX_VALUE) maxSizeValue else constraints.maxWidth,
                maxHeight = if (maxSizeValue != Int.MAX_VALUE) maxSizeValue else constraints.maxHeight
            )
        )

        return layout(placeable.width, placeable.height, place = BoundedSizeModifierPlaceBlock(placeable))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundedSizeModifier) return false
        // Equality and hashing cover only the bounds and fraction, not inspectorInfo.
        return minSize == other.minSize && maxSize == other.maxSize && fraction == other.fraction
    }

    override fun hashCode() = (minSize.hashCode() * 31 + maxSize.hashCode()) * 31 + fraction.hashCode()
}
