/*
 * Base for placeables that report alignment-line positions. linePosition checks that the subclass
 * is attached and asks it for a measured position. It then shifts that position by the first or
 * second component of centerOffset, depending on the line kind. A companion helper picks a
 * LayoutWriter and asks its measurer to remeasure.
 */
package app

import androidx.compose.ui.node.LayoutNode

abstract class AlignedPlaceable : PlaceableBase(), LinePositionProvider {
    @JvmField
    var isRemoving = false
    @JvmField
    var isSettled = false

    abstract val layoutNode: LayoutNode

    // Int.MIN_VALUE stands for a line without a known position
    final override fun linePosition(load: AxisLine): Int {
        if (!isAttached()) {
            return Int.MIN_VALUE
        }
        // A missing measurement is returned unchanged, so the offset is never added to the
        // sentinel and cannot turn it into an ordinary-looking position.
        val measured = measureLoad(load)
        if (measured == Int.MIN_VALUE) {
            return Int.MIN_VALUE
        }
        // FirstAxisLine takes the first offset component; any other line kind takes the second.
        return measured + if (load is FirstAxisLine) {
            MeasureUtils.first(centerOffset)
        } else {
            MeasureUtils.second(centerOffset)
        }
    }

    abstract fun owner(): NodeOwner
    abstract fun measureLoad(load: AxisLine): Int
    abstract fun isAttached(): Boolean
    abstract fun scale(): ScaledDimension
    abstract fun elapsed(): Long

    abstract fun head(): AlignedPlaceable

    abstract fun nextBinding(): AlignedPlaceable
    abstract fun reset()

    companion object {
        /**
         * Remeasures through the node's own writer, or through the parent writer
         * when the wrapped node belongs to the same node.
         */
        @JvmStatic
        protected fun updateHeadChain(measuredNode: MeasuredNode) {
            // A null navView also differs from the node and selects the node's own writer; the
            // parent writer may be null, in which case nothing is remeasured.
            val target =
                if (measuredNode.navView?.node != measuredNode.node) {
                    measuredNode.node.delegate.owner as LayoutWriter
                } else {
                    val owner =
                        measuredNode.node.delegate.owner as LayoutWriter
                    owner.parentWriter()
                }
            target?.let { it ->
                it.layoutMeasurer()?.remeasure()
            }
        }
    }
}
