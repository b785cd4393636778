/*
 * Measures its child, packs the child's width and height into one PackedPoint, and reports as its
 * own size the value held in the token's second element rather than the child's size. The first
 * measure creates a Holder; each later measure reuses it. When the measured size differs from the
 * token's third value, it launches a resolve toward the new size in scope, and a Finished result
 * is reported through onChanged.
 */
package ui

import androidx.compose.animation.core.AnimationEndReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnimatedSizeNode(
    val loader: MotionSpec<PackedPoint>,
    private val scope: CoroutineScope
) : MeasureNode() {

    /**
     * Called with the holder's packedPosition and the resolved value once a resolve finishes;
     * while null, nothing is reported.
     */
    var onChanged: ((from: PackedPoint, to: PackedPoint) -> Unit)? = null

    private var pending: Holder? = null

    override fun measure(
        measureScope: LayoutScope,
        measurable: TextLayoutSource,
        constraints: Long
    ): LayoutResult {
        val placeable = measurable.measure(constraints)
        // width in the low 32 bits, height in the high 32 bits
        val packedPoint = PackedPoint(
            placeable.width.toLong() and 0xFFFFFFFFL or (placeable.height.toLong() shl 32)
        )
        val holder: Holder
        val p = pending
        if (p != null) {
            holder = p
            if (packedPoint != p.token.third.value()) {
                // Records the currently shown value as the start point that onChanged reads from
                // the holder when the resolve ends.
                p.packedPosition = p.token.second.valueState.value()
                scope.launch {
                    val result = p.token.resolve(packedPoint, loader)
                    if (result.state == AnimationEndReason.Finished) {
                        onChanged?.invoke(
                            p.packedPosition,
                            result.value.valueState.value()
                        )
                    }
                }
            }
        } else {
            // First measure: the token starts from the measured size, and packedPosition also
            // starts there.
            holder = Holder(
                Token(
                    packedPoint,
                    stopFor(PackedPoint.origin),
                    // 1 in both packed halves
                    PackedPoint(4294967297)
                ),
                packedPosition = packedPoint
            )
        }
        pending = holder
        // The layout size comes from the token rather than from placeable, so it can differ from
        // the child's measured size; the child is always placed at 0,0.
        val position = holder.token.second.valueState.value()
        return measureScope.layout(position.xOf(), position.yOf()) {
            placeable.place(0, 0)
        }
    }

    data class Holder(val token: Token<PackedPoint, Vector2D>, var packedPosition: PackedPoint)
}
