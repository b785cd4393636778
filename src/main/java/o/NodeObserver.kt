package o

/**
 * Node callbacks that do nothing by default.
 */
interface NodeObserver : LayoutNodeBase {
    /**
     * Implementers override only the callbacks they need, and the rest stay no-ops.
     */
    fun onTick(onTick: Long) {}

    fun onDimensionChanged(size: ScaledDimension) {}

    fun onOwnerChanged(owner: Owner) {}
}
