/*
 * Sums the extent of every span starting from zero, then offsets the total by minus 64 dp in
 * pixels; with no spans the result is just that offset.
 */
package o

internal object TotalDimension : DimensionCalculator {
    override fun calculate(
        density: DensityConverter,
        spacingBy: SpanInfo,
    ): Long {
        val spans = spacingBy.spans
        var total = Dimension.wrap(Dimension.Companion.zero())
        val size = spans.size
        for (i in 0..<size) {
            val span = spans[i]
            total = Dimension.wrap(Dimension.sum(total.value, span.extent))
        }
        val height = total.value
        return Dimension.offsetBy(
            height,
            -density.toPixels(DpValue.of(64f))
        )
    }
}
