/*
 * Lets a measuring modifier change only the constraints: implementers supply calculateConstraints,
 * and measure combines it with the incoming constraints before measuring the wrapped source. The
 * intrinsic queries pass the given size straight to the source, so intrinsic sizing is unaffected.
 */
package o

interface ConstraintsModifier : MeasuringModifier {
    /**
     * Ignores intScope and forwards intApplier unchanged to the source.
     */
    override fun minIntrinsicWidth(intScope: IntScope, key: SizeSource, intApplier: Int): Int {
        val result = key.minIntrinsicWidth(intApplier)
        return result
    }

    override fun minIntrinsicHeight(intScope: IntScope, key: SizeSource, intApplier: Int): Int {
        val result = key.minIntrinsicHeight(intApplier)
        return result
    }

    override fun maxIntrinsicWidth(intScope: IntScope, key: SizeSource, intApplier: Int): Int {
        val result = key.maxIntrinsicWidth(intApplier)
        return result
    }

    override fun maxIntrinsicHeight(intScope: IntScope, key: SizeSource, intApplier: Int): Int {
        val result = key.maxIntrinsicHeight(intApplier)
        return result
    }

    /**
     * Returns packed constraints, which measure merges with the incoming ones through
     * LayoutUtils.constrain.
     */
    fun calculateConstraints(layoutScope: LayoutScope, textLayoutSource: TextLayoutSource, constraints: Long): Long

    // Measures the source within the calculated constraints and places the result at the origin.
    override fun measure(layoutScope: LayoutScope, textLayoutSource: TextLayoutSource, constraints: Long): LayoutResult {
        val layout = textLayoutSource.measure(LayoutUtils.constrain(constraints, calculateConstraints(layoutScope, textLayoutSource, constraints)))
        return layoutScope.layout(layout.width, layout.height) { TextLayout.Scope.place(it, layout, DurationUnit2.Companion.origin()) }
    }
}
