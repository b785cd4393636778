package o

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * A horizontal [SnapHelper] that only snaps to the holders accepted by [isEligible]. The snap
 * view is the eligible child whose center is closest to the viewport center; it is scrolled so
 * that its start edge lines up with the start of the list. A fling moves to the neighbouring
 * eligible item.
 */
class CenterSnapHelper : SnapHelper() {

    /**
     * Kept so isEligible can map a child view to its holder; findSnapView and
     * findTargetSnapPosition need it attached.
     */
    private var recyclerView: RecyclerView? = null
    // Cached per layoutManager so we don't recompute OrientationHelper per call.
    private var cachedHelper: OrientationHelper? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Snap the target's leading edge to the viewport's leading edge.
        val helper = helperFor(layoutManager)
        // Scrolling by the decorated start moves the target's start to zero, e.g. a start at 120
        // px gives a scroll of 120; y stays 0 as only horizontal snapping is done.
        val delta = helper.getDecoratedStart(targetView)
        return intArrayOf(delta, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        layoutManager ?: return null
        if (layoutManager.childCount == 0) return null

        val helper = helperFor(layoutManager)
        // With 16 px start padding and 300 px of space, the center is 16 + 150 = 166.
        val viewportCenter = helper.startAfterPadding + helper.totalSpace / 2

        var closest: View? = null
        var minDistance = Int.MAX_VALUE

        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // Only eligible holders can become the snap view.
            if (!isEligible(recyclerView!!.findContainingViewHolder(child))) continue
            val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val distance = abs(childCenter - viewportCenter)
            // Strict comparison keeps the first child in layout order when two are equally close.
            if (distance < minDistance) {
                minDistance = distance
                closest = child
            }
        }
        return closest
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        layoutManager ?: return RecyclerView.NO_POSITION
        val itemCount = layoutManager.itemCount
        // NO_POSITION makes SnapHelper skip snapping for this fling.
        if (itemCount == 0) return RecyclerView.NO_POSITION

        val helper = helperFor(layoutManager)
        val viewportCenter = helper.startAfterPadding + helper.totalSpace / 2

        // Find the eligible children whose centers are nearest to the viewport center at or
        // left of it (closestLeft) and at or right of it (closestRight).
        var closestLeft: View? = null
        // Left deltas are at most zero, so starting from MIN_VALUE keeps the one nearest zero.
        var minDeltaLeft = Int.MIN_VALUE
        var closestRight: View? = null
        var minDeltaRight = Int.MAX_VALUE

        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            if (!isEligible(recyclerView!!.findContainingViewHolder(child))) continue
            val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val delta = childCenter - viewportCenter
            // A child centred exactly on the viewport (delta 0) counts as both left and right.
            if (delta <= 0 && delta > minDeltaLeft) {
                minDeltaLeft = delta
                closestLeft = child
            }
            if (delta >= 0 && delta < minDeltaRight) {
                minDeltaRight = delta
                closestRight = child
            }
        }

        val isHorizontal = layoutManager.canScrollHorizontally()
        // A zero velocity counts as backward.
        val forward = if (isHorizontal) velocityX > 0 else velocityY > 0

        // A forward fling picks the right-hand child, any other fling the left-hand one.
        when {
            forward && closestRight != null ->
                return layoutManager.getPosition(closestRight)
            !forward && closestLeft != null ->
                return layoutManager.getPosition(closestLeft)
        }

        // Otherwise step on from the child on the other side.
        val anchor = (if (forward) closestLeft else closestRight) ?: return RecyclerView.NO_POSITION
        val anchorPos = layoutManager.getPosition(anchor)

        // Step one item, taking a reversed layout into account.
        val reverse = layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider &&
            (layoutManager.computeScrollVectorForPosition(layoutManager.itemCount - 1)?.let {
                it.x < 0 || it.y < 0
            } ?: false)
        // Forward in a normal layout steps +1; forward in a reversed layout steps -1.
        val increment = if (reverse == forward) -1 else 1
        val target = anchorPos + increment
        // Stepping past either end, e.g. from position 0 backward, gives NO_POSITION.
        return if (target in 0 until itemCount) target else RecyclerView.NO_POSITION
    }

    /**
     * Whether [vh] may be chosen as a snap target: any [CardRow.Holder], and an [ItemRow.Holder]
     * whose item is set and not enabled.
     */
    private fun isEligible(vh: RecyclerView.ViewHolder?): Boolean = when (vh) {
        is CardRow.Holder -> true
        is ItemRow.Holder -> vh.item?.enabled == false
        else -> false
    }

    private fun helperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val cached = cachedHelper
        // A new helper is made whenever the layout manager changes.
        if (cached != null && cached.layoutManager == layoutManager) return cached
        val fresh = OrientationHelper.createHorizontalHelper(layoutManager)
        cachedHelper = fresh
        return fresh
    }
}
