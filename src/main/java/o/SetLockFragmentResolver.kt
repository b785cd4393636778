package o

/**
 * Fixes the content size to the intrinsic size of the measurable.
 */
private object SetLockFragmentResolver : IntrinsicSizePolicy {
    /**
     * The incoming minimum is never consulted; the result depends only on constraints.maxExtent.
     */
    override fun MeasureContext.contentConstraints(
        measurable: MeasurableNode,
        constraints: LayoutConstraints
    ): LayoutConstraints {
        val size = measurable.intrinsicSize(constraints.maxExtent)
        // The size measured at the maximum extent becomes the content size.
        return LayoutConstraints.fixed(size)
    }

    override fun IntrinsicContext.resolveIntrinsicSize(measurable: IntrinsicMeasurableNode, extent: Int): Int =
        measurable.intrinsicSize(extent)
}
