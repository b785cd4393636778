/*
 * Sizes a wrapped child so that its width divided by its height equals aspectRatio. measure builds
 * candidate sizes from the incoming maximum or minimum width or height. It runs two passes: the
 * first keeps only candidates that constraints.fits accepts, and the second takes them without
 * that check. The child is measured at the first candidate with tight constraints. The intrinsic
 * methods derive one dimension from the other with the same ratio and ask the child only when the
 * given dimension is Int.MAX_VALUE.
 */
package o

import kotlin.math.roundToInt

/**
 * Modifier that sizes the layout to a specified aspect ratio.
 */
internal class AspectRatioModifier(
    private val aspectRatio: Float,
    matchHeightConstraintsFirst: Boolean,
    inspectorInfo: ModifierInfo.() -> Unit,
) : BaseModifier(inspectorInfo), MeasureModifier {

    // Set from the constructor flag: true matches height constraints first.
    private val isWidthPreferred: Boolean = matchHeightConstraintsFirst

    init {
        // A ratio of zero would make the divisions by aspectRatio below non-finite, and a negative
        // ratio would give negative sizes.
        require(aspectRatio > 0) { "aspectRatio $aspectRatio must be > 0" }
    }

    override fun MeasuringScope.measure(
        measurable: MeasurableNode,
        constraints: LayoutConstraints,
    ): LayoutResult {
        var size: PackedPoint
        // Each of the eight steps runs only while every earlier step returned Unspecified; the two
        // branches differ only in whether height-derived or width-derived candidates come first.
        if (isWidthPreferred) {
            size = widthFromMaxHeight(constraints, true)
            if (size == PackedPoint.Unspecified) size = heightFromMaxWidth(constraints, true)
            if (size == PackedPoint.Unspecified) size = widthFromMinHeight(constraints, true)
            if (size == PackedPoint.Unspecified) size = heightFromMinWidth(constraints, true)
            if (size == PackedPoint.Unspecified) size = widthFromMaxHeight(constraints, false)
            if (size == PackedPoint.Unspecified) size = heightFromMaxWidth(constraints, false)
            if (size == PackedPoint.Unspecified) size = widthFromMinHeight(constraints, false)
            if (size == PackedPoint.Unspecified) size = heightFromMinWidth(constraints, false)
            if (size == PackedPoint.Unspecified) size = PackedPoint.Unspecified
        } else {
            size = heightFromMaxWidth(constraints, true)
            if (size == PackedPoint.Unspecified) size = widthFromMaxHeight(constraints, true)
            if (size == PackedPoint.Unspecified) size = heightFromMinWidth(constraints, true)
            if (size == PackedPoint.Unspecified) size = widthFromMinHeight(constraints, true)
            if (size == PackedPoint.Unspecified) size = heightFromMaxWidth(constraints, false)
            if (size == PackedPoint.Unspecified) size = widthFromMaxHeight(constraints, false)
            if (size == PackedPoint.Unspecified) size = heightFromMinWidth(constraints, false)
            if (size == PackedPoint.Unspecified) size = widthFromMinHeight(constraints, false)
            if (size == PackedPoint.Unspecified) size = PackedPoint.Unspecified
        }
        // Without a candidate, the child gets the incoming constraints unchanged.
        val placeable =
            measurable.measure(
                if (size != PackedPoint.Unspecified) {
                    // Explicitly request a tight constraint
                    LayoutConstraints.fixed(size.getX(), size.getY())
                } else {
                    constraints
                }
            )
        // The reported size is the child's measured size, and the child is placed at offset 0,0.
        return layout(placeable.width, placeable.height) {
            PlaceableBase.PlacingScope.placeAt(this, placeable, 0, 0)
        }
    }

    /**
     * Int.MAX_VALUE is treated as an unbounded height and passed to the child; otherwise, for
     * example, height 50 with ratio 1.5 gives width 75.
     */
    override fun minIntrinsicWidth(
        scope: IntScope,
        token: IntrinsicsSource,
        height: Int,
    ): Int =
        if (height != Int.MAX_VALUE) {
            (height * aspectRatio).roundToInt()
        } else {
            token.minIntrinsicWidth(height)
        }

    override fun maxIntrinsicWidth(
        scope: IntScope,
        token: IntrinsicsSource,
        height: Int,
    ): Int =
        if (height != Int.MAX_VALUE) {
            (height * aspectRatio).roundToInt()
        } else {
            token.maxIntrinsicWidth(height)
        }

    /**
     * For example, width 75 with ratio 1.5 gives height 50; an unbounded width is passed to the
     * child instead.
     */
    override fun minIntrinsicHeight(
        scope: IntScope,
        token: IntrinsicsSource,
        width: Int,
    ): Int =
        if (width != Int.MAX_VALUE) {
            (width / aspectRatio).roundToInt()
        } else {
            token.minIntrinsicHeight(width)
        }

    override fun maxIntrinsicHeight(
        scope: IntScope,
        token: IntrinsicsSource,
        width: Int,
    ): Int =
        if (width != Int.MAX_VALUE) {
            (width / aspectRatio).roundToInt()
        } else {
            token.maxIntrinsicHeight(width)
        }

    // Sizes pack the width into the high 32 bits and the height into the low 32 bits.
    private fun heightFromMaxWidth(
        constraints: LayoutConstraints,
        enforceConstraints: Boolean
    ): PackedPoint {
        // An unbounded maximum width cannot fix a height, so no candidate comes from it.
        val maxWidth = constraints.maxWidth
        if (maxWidth == Int.MAX_VALUE) {
            return PackedPoint.Unspecified
        }

        val w = maxWidth
        // For example, maxWidth 300 with ratio 2 gives height 150, packed as 300 by 150.
        val h = (w / aspectRatio).roundToInt()

        // Rounding can reach zero, for example maxWidth 1 with ratio 4 gives 0.25, which rounds to
        // 0, and a zero-height candidate is rejected.
        if (h <= 0) {
            return PackedPoint.Unspecified
        }

        // The mask confines the height to the low 32 bits so it cannot overwrite the shifted
        // width.
        val result = PackedPoint((h.toLong() and 0xffffffffL) or (w.toLong() shl 32))

        // Only the first pass passes true; the second pass keeps candidates even when fits rejects
        // them.
        if (enforceConstraints && !constraints.fits(result.packedValue)) {
            return PackedPoint.Unspecified
        }
        return result
    }

    private fun widthFromMaxHeight(
        constraints: LayoutConstraints,
        enforceConstraints: Boolean
    ): PackedPoint {
        val maxHeight = constraints.maxHeight
        if (maxHeight == Int.MAX_VALUE) {
            return PackedPoint.Unspecified
        }

        val h = maxHeight
        val w = (h * aspectRatio).roundToInt()

        if (w <= 0) {
            return PackedPoint.Unspecified
        }

        val result = PackedPoint((w.toLong() shl 32) or (h.toLong() and 0xffffffffL))

        if (enforceConstraints && !constraints.fits(result.packedValue)) {
            return PackedPoint.Unspecified
        }
        return result
    }

    private fun heightFromMinWidth(
        constraints: LayoutConstraints,
        enforceConstraints: Boolean
    ): PackedPoint {
        // The minimum width has no Int.MAX_VALUE check; a minWidth of 0 yields height 0, which the
        // next check rejects.
        val w = constraints.minWidth
        val h = (w / aspectRatio).roundToInt()

        if (h <= 0) {
            return PackedPoint.Unspecified
        }

        val result = PackedPoint((h.toLong() and 0xffffffffL) or (w.toLong() shl 32))

        if (enforceConstraints && !constraints.fits(result.packedValue)) {
            return PackedPoint.Unspecified
        }
        return result
    }

    private fun widthFromMinHeight(
        constraints: LayoutConstraints,
        enforceConstraints: Boolean
    ): PackedPoint {
        // A minHeight of 0 yields width 0, so this candidate is then skipped.
        val h = constraints.minHeight
        val w = (h * aspectRatio).roundToInt()

        if (w <= 0) {
            return PackedPoint.Unspecified
        }

        val result = PackedPoint((w.toLong() shl 32) or (h.toLong() and 0xffffffffL))

        if (enforceConstraints && !constraints.fits(result.packedValue)) {
            return PackedPoint.Unspecified
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Comparing only the ratio and the preference flag makes modifiers built with different
        // inspectorInfo lambdas equal.
        val otherModifier = (other as? AspectRatioModifier) ?: return false
        return aspectRatio == otherModifier.aspectRatio &&
            isWidthPreferred == otherModifier.isWidthPreferred
    }

    override fun hashCode(): Int {
        // The hash mixes the same two fields as equals, so equal modifiers hash alike.
        var result = aspectRatio.hashCode()
        result = 31 * result + isWidthPreferred.hashCode()
        return result
    }

    override fun toString(): String = "AspectRatioModifier(aspectRatio=$aspectRatio)"
}
