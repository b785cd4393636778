/*
 * Maps a packed point to a character offset in the event's text layout. offsetAt first clamps the
 * point to the bounds of innerState within outerState, then converts it to innerState coordinates,
 * and then asks textLayout for the offset. Both state fields start as null and are set from
 * outside. While either is null or innerState is detached, clamping uses Bounds.zero() and
 * conversion returns the point unchanged.
 */
package app

class PositionToOffsetMapper(
    @JvmField val event: TextSpanEvent,
) {
    @JvmField
    var outerState: ViewState? = null

    @JvmField
    var innerState: ViewState? = null

    fun toInnerPosition(rememberColor: Long): Long = innerState?.let {
        outerState?.let { ofUnknown ->
            PackedPoint.wrap(
                if (it.isAttached() && ofUnknown.isAttached()) it.convertPosition(ofUnknown, rememberColor)
                else rememberColor
            )
        }
    }?.packed ?: rememberColor

    /**
     * Clamps x to [left, right] and y to [top, bottom] separately; for example, with bounds 0..100
     * by 0..50, the point (120, -5) becomes (100, 0).
     */
    fun clampToBounds(l: Long): Long {
        val homeViewState1 = innerState?.takeIf { it.isAttached() }
            ?.let { o -> outerState?.let { ViewState.boundsOf(it, o) } }
            ?: Bounds.Companion.zero()

        val clampedX = when {
            PackedPoint.xOf(l) < homeViewState1.left -> homeViewState1.left
            PackedPoint.xOf(l) > homeViewState1.right -> homeViewState1.right
            else -> PackedPoint.xOf(l)
        }
        val floatValue = when {
            PackedPoint.yOf(l) < homeViewState1.top -> homeViewState1.top
            PackedPoint.yOf(l) > homeViewState1.bottom -> homeViewState1.bottom
            else -> PackedPoint.yOf(l)
        }

        // x in the high 32 bits, y in the low 32 bits.
        return PackedPoint.fromPacked((floatValue.toBits().toLong() and 0xffffffffL) or (clampedX.toBits().toLong() shl 32))
    }

    companion object {
        @JvmStatic
        fun offsetAt(layoutCoordinates: PositionToOffsetMapper, content: Long): Int =
            layoutCoordinates.toInnerPosition(layoutCoordinates.clampToBounds(content))
                .let { layoutCoordinates.event.textLayout.offsetAt(it) }
    }
}
