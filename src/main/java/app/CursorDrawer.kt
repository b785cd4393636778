/*
 * Draws the field content first, then a vertical cursor line whose alpha follows the blink
 * animatable. The selection start is mapped through the offset translator and looked up as a
 * rectangle in the current layout, and the line runs from that rectangle's top to its bottom.
 * Nothing extra is drawn while alpha is zero.
 */
package app

internal class CursorDrawer(
    private val alphaAnimatable: AnimatableValue<Float, FloatVector>,
    private val offsetMapping: OffsetTranslator,
    private val fieldValue: TextInputValue,
    private val fieldState: TextInputState,
    private val brush: PaintBrush
) : Function1<DrawContentScope, Unit> {

    override fun invoke(scope: DrawContentScope) {
        scope.drawContent()
        // The animation value is clamped to 0..1 so it can be passed straight through as the draw
        // alpha.
        val currentProgress = ((alphaAnimatable.animationState.valueState as StateHolder<*>).read() as Number).toFloat().coerceIn(0.0f, 1.0f)

        if (currentProgress != 0.0f) {
            val shimmerColor = offsetMapping.toTransformed(TextSpan.start(fieldValue.selection))
            // Without a layout result the rectangle is all zeros, so the line has zero length at
            // the left edge.
            val paddingValues = fieldState.layoutState.read()?.layoutResult?.paragraphs?.cursorRect(shimmerColor) ?: Bounds(0f, 0f, 0f, 0f)
            val totalWidth = scope.toPx(cursorThickness())
            val halfWidth = totalWidth / 2f
            // The line centre sits half a stroke right of the rectangle's left edge, capped so the
            // stroke stays inside the width; width 100 and stroke 2 cap x at 99.
            val xStartOffset = (paddingValues.left + halfWidth).coerceAtMost(PackedSize.width(scope.size()) - halfWidth)
            // Offsets are packed as x in the high 32 bits and y in the low 32 bits.
            val startOffset = PointOffset.fromPacked((java.lang.Float.floatToIntBits(xStartOffset).toLong() shl 32) or (java.lang.Float.floatToIntBits(paddingValues.top).toLong() and 4294967295L))
            val endOffset = PointOffset.fromPacked((java.lang.Float.floatToIntBits(paddingValues.bottom).toLong() and 4294967295L) or (java.lang.Float.floatToIntBits(xStartOffset).toLong() shl 32))
            scope.drawLine(brush, startOffset, endOffset, totalWidth, alpha = currentProgress)
        }
    }
}
