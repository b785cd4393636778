/*
 * Drives swipe gestures on the rows of a BlocksListNavFragment list, reading each row's swipe
 * actions from its MultipleActionBlockData. getSwipeDirs decides per row which directions are
 * allowed and, on first use of each side, builds that side's background and requests its tinted
 * icon; onChildDraw paints them behind the moving row. onSwiped asks the fragment to reset the
 * row, then runs the matching action's app script and reports script errors to fragment.onASError.
 * The side drawables are shared by all rows, and dragging is never enabled.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SwipeAction

import java.util.concurrent.atomic.AtomicBoolean

import app.ImageLoader
import o.appScriptsExecutor

/**
 * Both drag and swipe defaults are 0, so a row can be swiped only in the directions getSwipeDirs
 * adds from its own actions.
 */
class SwipeCallback constructor(private val fragment: BlocksListNavFragment) : SimpleCallback(0, 0) {
    private var leftBackground: ColorDrawable? = null
    private var rightBackground: ColorDrawable? = null
    var leftIcon: Drawable? = null
    var rightIcon: Drawable? = null
    /**
     * Let each side be configured only once per callback; later rows with other colors or icons
     * still show the first ones.
     */
    private val leftSet = AtomicBoolean(false)
    private val rightSet = AtomicBoolean(false)
    /**
     * 8 dp and 48 dp in pixels at the system display density, e.g. 16 and 96 px at density 2.
     */
    private val iconMargin = (8 * Resources.getSystem().displayMetrics.density).toInt()
    private val iconSize = (48 * Resources.getSystem().displayMetrics.density).toInt()

    override fun onSelectedChanged(holder: ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        // Disables the fragment's navigation view while a row is being swiped and enables it again
        // for any other state.
        fragment.navView?.navView?.isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        var dirs = super.getSwipeDirs(recyclerView, viewHolder)
        findSwipeActions(viewHolder)?.let {
            val any = it.firstOrNull { action -> SwipeAction.Direction.ANY == action.direction }
            // An ANY action enables both directions and sets both sides from it; since each side
            // is set only once, the RIGHT and LEFT lookups below leave the drawables as they are
            // but still add their direction bits.
            if (null != any) {
                setRightAction(any.backgroundColor, any.icon, any.iconTint)
                setLeftAction(any.backgroundColor, any.icon, any.iconTint)
                dirs = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            }
            // ================= RIGHT ======================
            it.firstOrNull { action -> SwipeAction.Direction.RIGHT == action.direction }?.let { action ->
                setRightAction(action.backgroundColor, action.icon, action.iconTint)
                dirs = dirs or ItemTouchHelper.RIGHT
            }
            // ================= LEFT ======================
            it.firstOrNull { action -> SwipeAction.Direction.LEFT == action.direction }?.let { action ->
                setLeftAction(action.backgroundColor, action.icon, action.iconTint)
                dirs = dirs or ItemTouchHelper.LEFT
            }
        }
        // A row with no actions, or a holder without an adapter position, keeps the super value,
        // which is 0 here.
        return dirs
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        // Positive dX is a swipe to the right, so the background grows from the row's left edge;
        // dX of 0 or below takes the left branch, e.g. dX -120 fills the last 120 px at the right
        // edge.
        if (dX > 0) {
            rightBackground?.apply {
                setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                draw(c)
            }
        } else {
            leftBackground?.apply {
                setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                draw(c)
            }
        }
        if (dX > 0) {
            rightIcon?.apply {
                val iconLeft = itemView.left + iconMargin
                val iconRight = iconLeft + intrinsicWidth
                // Centers the icon vertically: for a 100 px tall row and a 48 px icon, the top
                // sits 26 px below the row top.
                val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconBottom = iconTop + intrinsicHeight
                setBounds(iconLeft, iconTop, iconRight, iconBottom)
                draw(c)
            }
        } else {
            leftIcon?.apply {
                val iconRight = itemView.right - iconMargin
                val iconLeft = iconRight - intrinsicWidth
                val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconBottom = iconTop + intrinsicHeight
                setBounds(iconLeft, iconTop, iconRight, iconBottom)
                draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(rv: RecyclerView, vh: ViewHolder, target: ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        // Asks the fragment to reset the swiped row before any action runs.
        fragment.resetPosition.invoke(viewHolder)
        findSwipeActions(viewHolder)?.let { actions ->
            appScriptsExecutor().run {
                // Any
                var any = actions.firstOrNull { SwipeAction.Direction.ANY == it.direction }
                // An ANY action wins for either direction; otherwise only the action for the
                // swiped side runs, and a side with no action does nothing.
                if (null != any) {
                    executeAppScript(any.action, errorCallback = { fragment.onASError() })
                } else {
                    // Non-Any
                    fun findByDirection(vararg directions: SwipeAction.Direction): SwipeAction? {
                        for (direction in directions) {
                            val action = actions.firstOrNull { direction == it.direction }
                            if (null != action) {
                                return action
                            }
                        }
                        return null
                    }

                    // Right
                    val right = direction == ItemTouchHelper.RIGHT
                    val action = findByDirection(if (right) SwipeAction.Direction.RIGHT else SwipeAction.Direction.LEFT)
                    if (null != action) {
                        executeAppScript(action.action, errorCallback = { fragment.onASError() })
                    }
                }
            }
        }
    }

    /**
     * Looks up the row's block by its absolute adapter position; returns null when the holder has
     * no position or its block data is not MultipleActionBlockData.
     */
    private fun findSwipeActions(vh: ViewHolder): List<SwipeAction>? {
        return fragment.let {
            val position = vh.absoluteAdapterPosition
            var item: BlockInfo<*, *>? = null
            if (RecyclerView.NO_POSITION != position) {
                item = it.adapterCollection[position]
            }
            (item?.embeddedBlockData as? MultipleActionBlockData)?.swipeActions
        }
    }

    private fun setLeftAction(color: String, icon: String, iconTint: String) {
        // Only the first call builds the background and requests the icon; leftIcon stays null
        // until IconCallback hands it over, and onChildDraw skips a null icon.
        if (!leftSet.getAndSet(true)) {
            leftBackground = ColorDrawable(fragment.themeHelper.parseColor(color, Color.TRANSPARENT))
            val tintColor = fragment.themeHelper.parseColor(iconTint, Color.WHITE)
            ImageLoader.loadImage(icon, fragment.requireContext(), iconSize, iconSize, IconCallback(tintColor) { leftIcon = it })
        }
    }

    private fun setRightAction(color: String, icon: String, iconTint: String) {
        // Same once-only setup as setLeftAction, for the right side.
        if (!rightSet.getAndSet(true)) {
            rightBackground = ColorDrawable(fragment.themeHelper.parseColor(color, Color.TRANSPARENT))
            val tintColor = fragment.themeHelper.parseColor(iconTint, Color.WHITE)
            ImageLoader.loadImage(icon, fragment.requireContext(), iconSize, iconSize, IconCallback(tintColor) { rightIcon = it })
        }
    }
}

/** Tints a loaded swipe icon and hands it to the side that asked for it. */
private class IconCallback(private val tint: Int, private val setIcon: (Drawable?) -> Unit) : ImageLoader.ImageLoadListener() {
    override fun onLoadingComplete(result: Drawable?) {
        // A null result clears that side's icon, so nothing is drawn for it.
        result?.setTint(tint)
        setIcon(result)
    }
}

/** Puts a swiped row back in place: the helper clears its offset as for a row that left the list. */
fun ItemTouchHelper.resetItem(viewHolder: ViewHolder) = onChildViewDetachedFromWindow(viewHolder.itemView)
