/*
 * Drives swipe gestures on list rows. Each row's swipe actions decide which directions are
 * allowed. A coloured background and icon are painted behind the row as it slides, and the
 * matching app script runs when the swipe completes. getSwipeDirs is where the left and right
 * backgrounds and icons get set up, so onChildDraw draws nothing for a side until a row with an
 * action for that side has been queried. Styling is cached once per side for the whole callback,
 * so the first action seen for a side fixes its look for later rows. Icons load asynchronously, so
 * an early swipe may show only the background.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.SwipeAction
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.util.concurrent.atomic.AtomicBoolean
import app.ImageLoader
import o.appScriptsExecutor
import app.ListNavView as NavView

 /**
  * Built with no default drag or swipe directions. Swipe directions come per row from
  * getSwipeDirs, and onMove returning false means drags never reorder rows.
  */
 class ListNavSwipeCallback(private val fragment: ListNavFragment) : ItemTouchHelper.SimpleCallback(0, 0) {

 /**
  * Set when a side's styling is first loaded and never cleared afterwards.
  */
 private val rightLoaded: AtomicBoolean = AtomicBoolean(false)
 private val leftLoaded: AtomicBoolean = AtomicBoolean(false)

 private var rightBackground: ColorDrawable? = null
 private var leftBackground: ColorDrawable? = null
 private var rightIcon: Drawable? = null
 private var leftIcon: Drawable? = null
 /**
  * Pixel sizes are derived from the system display density on first use and then cached.
  */
 private var edgeMarginPx: Int? = null
 private var iconSizePx: Int? = null

 override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
 return false
}

 override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
  super.onSelectedChanged(viewHolder, actionState)
  // Pull-to-refresh is disabled while a row is being swiped
  fragment.navView?.let {
   (NavView.dispatch(arrayOf<Any?>(it), -1200280695, 1200280697, System.identityHashCode(it)) as NavView.Views?)?.swipeRefreshLayout
  }?.isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
 }

 override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
  // With no row actions the base flags stay as they are, which is 0 for this callback, so the row
  // cannot be swiped. ANY replaces the flags with both directions, and RIGHT or LEFT entries then
  // OR in their own bit. For example, [LEFT] gives LEFT only, and [ANY, RIGHT] gives LEFT or
  // RIGHT.
  var dirFlags = super.getSwipeDirs(recyclerView, viewHolder)
  val swipeActions = swipeActionsFor(viewHolder) ?: return dirFlags

  swipeActions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
   setRightSwipe(it.backgroundColor, it.icon, it.iconTint)
   setLeftSwipe(it.backgroundColor, it.icon, it.iconTint)
   dirFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
  }

  swipeActions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }?.let {
   setRightSwipe(it.backgroundColor, it.icon, it.iconTint)
   dirFlags = dirFlags or ItemTouchHelper.RIGHT
  }
  swipeActions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }?.let {
   setLeftSwipe(it.backgroundColor, it.icon, it.iconTint)
   dirFlags = dirFlags or ItemTouchHelper.LEFT
  }

  return dirFlags
 }

 override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
  val itemView = viewHolder.itemView

  // The background width follows dX: dX of 120 on a row whose left edge is 0 fills x 0..120. A dX
  // of 0 takes the left branch with zero width.
  if (dX > 0){ // Swipe right
   rightBackground?.let {
    it.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
    it.draw(c)
   }
  } else { // Swipe left
   leftBackground?.let {
    it.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
    it.draw(c)
   }
  }

  // An 8 dp margin between the row edge and the icon, which is 16 px at density 2.0.
  val margin = edgeMarginPx ?: ((Resources.getSystem().displayMetrics.density * 8f).toInt())
          .also { edgeMarginPx = it }

  if (dX > 0) { // Swipe right
   rightIcon?.let {
    val iconLeft  = itemView.left + margin
    // Centres the icon vertically: a 100 px row with a 48 px icon gives a top offset of 26.
    val iconTop = itemView.top + (itemView.bottom - itemView.top - it.intrinsicHeight)/2
    it.setBounds(iconLeft, iconTop, iconLeft + it.intrinsicWidth, iconTop + it.intrinsicHeight)
    it.draw(c)
   }
  } else { // Swipe left
   leftIcon?.let {
    val iconRight = itemView.right - margin
    val iconTop = itemView.top + (itemView.bottom - itemView.top - it.intrinsicHeight)/2

    it.setBounds(iconRight - it.intrinsicWidth, iconTop,
                 iconRight, iconTop + it.intrinsicHeight)
    it.draw(c)
   }
  }

  // The super call applies the row's translation by dX.
  super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
 }

 override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
  // The row goes to fragment.resetPosition before any script runs. An ANY action then takes
  // priority over direction-specific ones.
  fragment.resetPosition(viewHolder)

  val swipeActions = swipeActionsFor(viewHolder) ?: return
  val api = appScriptsExecutor()

  swipeActions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
   api.executeAppScript(it.action, errorCallback = { fragment.onASError() })
   return
  }

  // Any direction other than RIGHT looks up the LEFT action. If no action matches, nothing runs.
  val action = when (direction){
   ItemTouchHelper.RIGHT -> swipeActions.find { it.direction == SwipeAction.Direction.RIGHT}
   else -> swipeActions.find { it.direction == SwipeAction.Direction.LEFT}
  } ?: return

  api.executeAppScript(action.action, errorCallback = { fragment.onASError() })
 }

 private fun swipeActionsFor(holder: RecyclerView.ViewHolder): List<SwipeAction>? {
  // Returns null for a holder with no adapter position or a row without actions. Otherwise it
  // indexes the adapter's visible list by absolute position.
  val pos = holder.absoluteAdapterPosition
  val rowInfo =  if(RecyclerView.NO_POSITION == pos) {
   null
  } else {
   fragment.navView.getListAdapter().getVisibleList()[pos]
  }
  return rowInfo?.swipeActions
 }

 private fun setRightSwipe(backgroundColor: String, icon: String, iconTint: String) {
  // getAndSet lets only the first caller load. Because the flag is set before the load starts, a
  // failed load is never retried.
  if (rightLoaded.getAndSet(true)) return

  // An unparseable background colour falls back to transparent, and the icon tint falls back to
  // white.
  rightBackground = ColorDrawable(fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT))

  // A 48 dp icon size, shared with the left side through iconSizePx.
  val size = iconSizePx ?: ((Resources.getSystem().displayMetrics.density * 48f).toInt()).also { iconSizePx = it }
  val tint = fragment.themeHelper.parseColor(iconTint, Color.WHITE)

  // The listener stores the tinted drawable when loading completes. A null result leaves rightIcon
  // null, so no icon is drawn.
  ImageLoader.loadImage(icon, fragment.requireContext(), size, size, object  : ImageLoader.ImageLoadListener() {
   override fun onLoadingComplete(loadedDrawable: Drawable?) {
    super.onLoadingComplete(loadedDrawable)
    loadedDrawable?.setTint(tint)
    rightIcon = loadedDrawable
   }
  })
 }

 private fun setLeftSwipe(backgroundColor: String, icon: String, iconTint: String) {
  // Mirrors setRightSwipe for the left side, using its own flag and fields.
  if (leftLoaded.getAndSet(true)) return

  leftBackground = ColorDrawable(fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT))

  val size = iconSizePx ?: ((Resources.getSystem().displayMetrics.density * 48F).toInt()).also { iconSizePx = it }
  val tint = fragment.themeHelper.parseColor(iconTint, Color.WHITE)

  ImageLoader.loadImage(icon, fragment.requireContext(),  size, size, object  : ImageLoader.ImageLoadListener() {
   override fun onLoadingComplete(loadedDrawable: Drawable?) {
    super.onLoadingComplete(loadedDrawable)
    loadedDrawable?.setTint(tint)
    leftIcon = loadedDrawable
   }
  })
 }

}
