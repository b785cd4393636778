/*
 * Measures each child with the incoming constraints, sizes the layout to the largest child width
 * and height, places all children at the top-left corner and stores that size in the holder. The
 * intrinsic queries follow the same rule by taking the largest child value.
 */
package o

/**
 * A measure policy that stores its max size into [sizeHolder], it is used to measure and layout
 * its children.
 */
internal class MaxSizeMeasurePolicy(private val sizeHolder: SizeHolder) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }

        // The width and height maxima can come from different children, e.g. children of 100x20
        // and 40x60 give 100x60. With no children the layout is 0x0.
        val maxWidth = placeables.maxOfOrNull { it.width } ?: 0
        val maxHeight = placeables.maxOfOrNull { it.height } ?: 0

        // Set during each measure pass, so the holder reflects the latest measured size.
        sizeHolder.size.value = IntSize(maxWidth, maxHeight)

        return layout(maxWidth, maxHeight) {
            for (placeable in placeables) {
                placeable.place(0, 0)
            }
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ) = measurables.asSequence().map { it.minIntrinsicWidth(height) }.maxOrNull() ?: 0

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ) = measurables.asSequence().map { it.minIntrinsicHeight(width) }.maxOrNull() ?: 0

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ) = measurables.asSequence().map { it.maxIntrinsicWidth(height) }.maxOrNull() ?: 0

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ) = measurables.asSequence().map { it.maxIntrinsicHeight(width) }.maxOrNull() ?: 0
}
