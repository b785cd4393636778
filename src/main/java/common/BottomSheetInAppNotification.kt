/*
 * Styles, wires and shows an in-app notification laid out in a bottom sheet, finding each child
 * view by its tag inside bottomSheetLayout. The layout and the optional sheet behavior come from
 * the given InAppNotificationView at construction. applyStyle, setAction and scheduleDismiss each
 * return this, so they can be chained before the final show(). show() animates the layout in and
 * posts a follow-up runnable 500 ms later. The tagged image, title, subtitle, container and button
 * views must already be present in the layout.
 */
package common

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView

internal class BottomSheetInAppNotification(view: InAppNotificationView) : InAppNotificationUi.Notification {

    internal val bottomSheetLayout: ViewGroup
    internal val bottomSheetBehavior: BottomSheetBehavior<View>?

    init {
        this.bottomSheetLayout = view.bottomSheetLayout
        this.bottomSheetBehavior = view.bottomSheetBehavior
    }

    override fun applyStyle(bitmap: Bitmap?, style: InAppNotificationStyle): InAppNotificationUi.Notification {
        (bottomSheetLayout.findViewWithTag<ImageView>("inAppNotificationImageTag") as ImageView).run {
            // A null bitmap hides the image, and passing it to setImageBitmap also clears any
            // image shown earlier.
            visibility = if (bitmap == null) View.GONE else View.VISIBLE
            setImageBitmap(bitmap)
        }

        (style.iconColor).takeIf { it.isNotEmpty() }?.let { color ->
            (bottomSheetLayout.findViewWithTag<ImageView>("inAppNotificationImageTag") as ImageView).run {
                // SRC_IN keeps the image's alpha but replaces its colors with the parsed color, so
                // the icon renders in one flat color; an empty iconColor leaves any existing
                // filter in place.
                setColorFilter(
                    ThemeHelper.getInstance()
                        .parseColor(color, android.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        // Title and subtitle share this one textColor, and unlike the icon and button colors it is
        // applied without an emptiness check.
        val color = style.textColor
        bottomSheetLayout.findViewWithTag<TextView>("inAppNotificationTitleTag").run {
            setTextColor(
                ThemeHelper.getInstance()
                    .parseColor(color, android.R.color.white)
            )
        }

        bottomSheetLayout.findViewWithTag<TextView>("inAppNotificationSubtitleTag").run {
            setTextColor(
                ThemeHelper.getInstance()
                    .parseColor(color, android.R.color.white)
            )
        }

        (style.backgroundColor).let { color ->
            (bottomSheetLayout.findViewWithTag<CardView>("inAppNotificationContainerTag") as CardView).run {
                // The background color is applied on every call, with no emptiness check.
                setCardBackgroundColor(
                    ThemeHelper.getInstance()
                        .parseColor(color, Color.WHITE)
                )
            }
        }

        (style.buttonBackgroundColor)?.takeIf { it.isNotEmpty() }?.let { color ->
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The eight values are x/y radius pairs for the four corners, starting top-left,
                // so every corner is rounded by 8 pixels.
                cornerRadii = floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
                setColor(
                    ThemeHelper.getInstance()
                        .parseColor(color, android.R.color.white)
                )
            }
            (bottomSheetLayout.findViewWithTag<Button>("inAppNotificationButtonTag") as Button).run {
                background = drawable
                // The same color is also set as the tint list, so a tint coming from the button's
                // theme does not recolor the new drawable.
                backgroundTintList = ColorStateList.valueOf(
                    ThemeHelper.getInstance()
                        .parseColor(color, android.R.color.white)
                )
            }
        }

        (style.buttonTextColor)?.takeIf { it.isNotEmpty() }?.let { color ->
            (bottomSheetLayout.findViewWithTag<Button>("inAppNotificationButtonTag") as Button).run {
                setTextColor(
                    ThemeHelper.getInstance()
                        .parseColor(color, android.R.color.white)
                )
            }
        }


        return this
    }

    /**
     * Replaces any earlier click listener on the button; the listener gets both the action and
     * this notification.
     */
    override fun setAction(action: InAppAction): InAppNotificationUi.Notification {
        (bottomSheetLayout.findViewWithTag<Button>("inAppNotificationButtonTag") as Button).setOnClickListener(
            InAppActionClickListener(action, this)
        )
        return this
    }

    /**
     * The delay is in milliseconds, as postDelayed expects; for example, 5000 runs DismissRunnable
     * on the layout's thread about 5 seconds after this call.
     */
    override fun scheduleDismiss(dismissTime: Long): InAppNotificationUi.Notification {
        // A dismiss time of 0 schedules nothing
        if (dismissTime != 0L) bottomSheetLayout.postDelayed(
            DismissRunnable(this),
            dismissTime
        )
        return this
    }

    /**
     * Returns nothing, so it ends a chain of the builder-style calls above.
     */
    override fun show() {
        ViewAnimations.show(bottomSheetLayout)
        // AfterShowRunnable is posted 500 ms after the show animation is started, not after it
        // finishes.
        bottomSheetLayout.postDelayed(
            AfterShowRunnable(this),
            500L
        )
    }
}
