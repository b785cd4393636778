package o

/**
 * [MeasurePolicy] that sizes the layout from the constraints and places nothing.
 */
object FixedSizeMeasurePolicy : MeasurePolicy {
    /**
     * An unbounded side measures 0, so max width 200 with unbounded height gives 200×0.
     */
    override fun MeasureScope.measure(measurables: List<BookmarkTouchHandler>, constraints: Long): MeasureResult =
            layout(
                    if (SizeConstraints.hasBoundedWidth(constraints)) SizeConstraints.maxWidth(constraints) else 0,
                    if (SizeConstraints.hasBoundedHeight(constraints)) SizeConstraints.maxHeight(constraints) else 0
            ) {
                // nothing is placed
            }
}
