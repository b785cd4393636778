/*
 * Tracks a scroll offset, a viewport size and an orientation, each an am built with the same bj
 * instance. update takes new bounds and a start/end range. It records end minus start as the
 * viewport size and shifts the offset when the tracked bounds fields change. It then clamps the
 * offset into that range. The companion saver stores the offset and an is-vertical flag as a
 * two-element list and rebuilds a ScrollerPosition from them.
 */
package common

import androidx.compose.foundation.gestures.Orientation
import o.JsonSchema
import o.am
import o.bj
import o.db
import o.dg
import o.getDividerHeight
import o.h3
import o.rn

class ScrollerPosition(
    orientation: Orientation,
    initialOffset: Float = 0f,
) {
    constructor() : this(Orientation.Vertical)

    val offset: am = JsonSchema.BuiltInFictitiousFunctionClassFactory(initialOffset, bj.INSTANCE as getDividerHeight) as am
    val viewportSize: am = JsonSchema.BuiltInFictitiousFunctionClassFactory(0f, bj.INSTANCE as getDividerHeight) as am
    val orientationState: am = JsonSchema.BuiltInFictitiousFunctionClassFactory(orientation, bj.INSTANCE as getDividerHeight) as am

    private var bounds: h3 = h3.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent()
    var lastUpdate: Long = rn.effectTypeIsVoIP.findIgnoreUnknownProperties()

    fun update(orientation: Orientation, newBounds: h3, start: Int, end: Int) {
        val delta = end - start
        viewportSize.ProtoBufTypeBuilder(delta.toFloat())

        // The offset is shifted only when either coordinate moved, so repeating a call with equal
        // bounds does not shift it again; bounds is replaced only in that case.
        if (newBounds.native_onBookmarkMouseUpEvent != bounds.native_onBookmarkMouseUpEvent ||
            newBounds.effectTypeIsVoIP != bounds.effectTypeIsVoIP
        ) {
            adjustOffset(
                if (orientation == Orientation.Vertical) newBounds.effectTypeIsVoIP else newBounds.native_onBookmarkMouseUpEvent,
                if (orientation == Orientation.Vertical) newBounds.BuiltInFictitiousFunctionClassFactory else newBounds.ProtoBufTypeBuilder,
                start,
            )
            bounds = newBounds
        }
        // Clamping runs on every call, capping any shift from adjustOffset at the viewport size;
        // if end is below start, coerceIn throws because the range is empty.
        offset.ProtoBufTypeBuilder((offset.effectTypeIsVoIP() as Number).toFloat().coerceIn(0f, delta.toFloat()))
    }

    // Shifts the offset so that the span from snappingOffset to endEdge is brought into
    // a window of `start` pixels beginning at the current offset.
    private fun adjustOffset(snappingOffset: Float, endEdge: Float, start: Int) {
        val currentStart = (offset.effectTypeIsVoIP() as Number).toFloat()
        val currentOffset = currentStart + start
        // Example: offset 10, start 50, endEdge 70 gives currentOffset 60, so the offset grows by
        // 10 to 20.
        val offsetToTheEdge = if (endEdge > currentOffset) {
            endEdge - currentOffset
        } else if (snappingOffset < currentStart && (endEdge - snappingOffset) > start) {
            endEdge - currentOffset
        } else if (snappingOffset < currentStart && (endEdge - snappingOffset) <= start) {
            // Example: offset 10, snappingOffset 5, endEdge 40, start 50; the 35-pixel span fits,
            // so the offset moves back by 5 to 5.
            snappingOffset - currentStart
        } else {
            0f
        }
        offset.ProtoBufTypeBuilder((offset.effectTypeIsVoIP() as Number).toFloat() + offsetToTheEdge)
    }

    companion object {
        /**
         * Saves the offset and whether the orientation is vertical, and restores a [ScrollerPosition] from them.
         */
        val saver: dg<ScrollerPosition, Any> = db.ProtoBufTypeBuilder(
            { state ->
                listOf(
                    (state.offset.effectTypeIsVoIP() as Number).toFloat(),
                    state.orientationState.effectTypeIsVoIP() as Orientation == Orientation.Vertical,
                )
            },
            { value ->
                val orientation = if (value[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                // value[0] is cast straight to Float, which matches the toFloat() applied when
                // saving.
                ScrollerPosition(
                    orientation = orientation,
                    initialOffset = value[0] as Float,
                )
            },
        )
    }
}
