/*
 * Acts as a scrolling layout modifier. It builds child constraints that use Int.MAX_VALUE as the
 * bound along the scroll axis. It caps its own width and height by the incoming constraints and
 * turns the child's overflow along that axis into maxScroll. It hands maxScroll, a clamped current
 * value and the viewport extent to scrollerState. At placement it reads the current scroll value
 * again, clamps it into 0..maxScroll and shifts the child by it. The intrinsic methods forward to
 * the measurable and swap in Int.MAX_VALUE for one orientation.
 */
package o

import androidx.compose.foundation.gestures.Orientation
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

class AnnotationDescriptorImpl(
    val scrollerState: wasCalled,
    val isReversed: Boolean, val isVertical: Boolean
) : UnsignedValueConstant {
    /**
     * Compares all three constructor properties, matching hashCode below so that equal instances
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnnotationDescriptorImpl) return false

        if (scrollerState != other.scrollerState) return false
        if (isReversed != other.isReversed) return false
        if (isVertical != other.isVertical) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scrollerState.hashCode()
        result = 31 * result + (if (isReversed) 1 else 0)
        result = 31 * result + (if (isVertical) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ScrollingLayoutModifier(scrollerState=$scrollerState, isReversed=$isReversed, isVertical=$isVertical)"
    }

    override fun native_onBookmarkMouseUpEvent(
        measureScope: lg,
        measurable: lf,
        constraints: Long
    ): JavaAnnotationOwner {
        r8lambdaxcqRtqatafHDts0kwSCvKzZoURs.findIgnoreUnknownProperties(
            constraints,
            if (isVertical) Orientation.Vertical else Orientation.Horizontal
        )
        // The child is unbounded along the scroll axis; the minimum width and height are kept (mask 5)
        val childConstraints = wm.findIgnoreUnknownProperties(
            constraints,
            0,
            if (isVertical) wm.onScreenBlur(constraints) else Int.MAX_VALUE,
            0,
            if (isVertical) Int.MAX_VALUE else wm.OverwritingInputMerger(constraints),
            5
        )
        val placeable = measurable.native_onBookmarkMouseUpEvent(childConstraints)

        // Get the width and height, but constrained to the max width and max height
        val width = placeable.native_onBookmarkMouseUpEvent.coerceAtMost(wm.onScreenBlur(constraints))
        val height = placeable.BuiltInFictitiousFunctionClassFactory_3.coerceAtMost(wm.OverwritingInputMerger(constraints))

        // Each overflow is never negative, because the capped size is at most the placeable's own
        // size. For example, a 1500-tall placeable under a 1000 cap gives height 1000 and
        // scrollHeight 500.
        val scrollHeight = placeable.BuiltInFictitiousFunctionClassFactory_3 - height
        val scrollWidth = placeable.native_onBookmarkMouseUpEvent - width

        // Only the overflow along the scroll axis becomes the scroll bound.
        val maxScroll =
            if (isVertical) {
                scrollHeight
            } else {
                scrollWidth
            }
        // Publishes maxScroll first, then the next step lowers the current value if it is past the
        // bound. For example, a current value of 800 with maxScroll 500 becomes 500.
        scrollerState.findIgnoreUnknownProperties.ProtoBufTypeBuilder(maxScroll)

        if (((scrollerState.effectTypeIsVoIP as bl<*>).effectTypeIsVoIP() as Number).toInt() > maxScroll)
            scrollerState.effectTypeIsVoIP.ProtoBufTypeBuilder(maxScroll)

        // Reports the viewport extent along the scroll axis: height when vertical, width when
        // horizontal.
        scrollerState.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder(if (isVertical) height else width)

        // The placement block reads the scroll value again when it runs and clamps it into
        // 0..maxScroll, so even an out-of-range value places the child within the content.
        return lg.findIgnoreUnknownProperties(measureScope, width, height, null, { placementScope: lq.BuiltInFictitiousFunctionClassFactory ->
            val scroll = ((scrollerState.effectTypeIsVoIP as bl<*>).effectTypeIsVoIP() as Number).toInt()
                .coerceIn(0, maxScroll)
            // Unreversed, the child moves up or left by scroll, so scroll 200 gives -200.
            // Reversed, with maxScroll 500, scroll 0 gives -500 (the far end) and scroll 500 gives
            // 0.
            val offset = if (isReversed) scroll - maxScroll else -scroll
            val x = if (isVertical) 0 else offset
            val y = if (isVertical) offset else 0

            lq.BuiltInFictitiousFunctionClassFactory.findIgnoreUnknownProperties(placementScope, placeable, x, y)
        }, 4, null)
    }

    /**
     * The four intrinsic methods form two pairs. This one and effectTypeIsVoIP pass Int.MAX_VALUE
     * when vertical. The other two pass it when horizontal. In every other case the width argument
     * is forwarded unchanged.
     */
    override fun native_onBookmarkMouseUpEvent(scope: kp, measurable: getClientToken, width: Int): Int =
        if (isVertical) measurable.native_onBookmarkMouseUpEvent(Int.MAX_VALUE) else measurable.native_onBookmarkMouseUpEvent(
            width
        )

    override fun findIgnoreUnknownProperties(scope: kp, measurable: getClientToken, width: Int): Int =
        if (isVertical) measurable.ProtoBufTypeBuilder(width) else measurable.ProtoBufTypeBuilder(
            Int.MAX_VALUE
        )

    override fun effectTypeIsVoIP(
        scope: kp,
        measurable: getClientToken,
        width: Int
    ): Int = if (isVertical) measurable.findIgnoreUnknownProperties(Int.MAX_VALUE) else measurable.findIgnoreUnknownProperties(
        width
    )

    override fun BuiltInFictitiousFunctionClassFactory(
        scope: kp,
        measurable: getClientToken,
        width: Int
    ): Int = if (isVertical) measurable.BuiltInFictitiousFunctionClassFactory(width) else measurable.BuiltInFictitiousFunctionClassFactory(
        Int.MAX_VALUE
    )
}
