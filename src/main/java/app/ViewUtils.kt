/*
 * Static helpers, callable from Java through @JvmStatic, that set view backgrounds, append divider
 * lines, measure how much of a view is on screen and toggle visibility.
 */
package app

import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout

import kotlin.jvm.JvmStatic

object ViewUtils {
    @JvmStatic
    fun applySelectableBackground(view: View): Boolean {
        val typedValue = TypedValue()
        // Passing true resolves references, so resourceId points at the drawable; when the theme
        // lacks the attribute, the background stays unchanged and false is returned.
        val hasValue = view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        if (hasValue)
            view.setBackgroundResource(typedValue.resourceId)
        return hasValue
    }

    @JvmStatic
    fun addDivider(layout: LinearLayout, color: String?) {
        val divider = View(layout.context)
        // Full width and 1 pixel high; Color.parseColor accepts strings such as "#RRGGBB" and
        // throws IllegalArgumentException on an unknown color.
        val dividerLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        divider.layoutParams = dividerLayoutParams
        divider.background = ColorDrawable(Color.parseColor(color));
        layout.addView(divider)
    }

    @JvmStatic
    fun getVisibleFraction(view: View, parent: ViewParent?): Float {
        if (parent == null) {
            return 0f
        }
        val vs = Rect()
        view.getDrawingRect(vs)
        // Ratio of on-screen area to full drawing area: a 100x200 view showing 100x50 gives 5000 /
        // 20000 = 0.25, while a zero-sized or fully hidden view returns 0, which also avoids
        // dividing by zero.
        val area = vs.width() * vs.height()
        val os = Rect()
        val result = view.getGlobalVisibleRect(os, Point())
        if (result && area > 0) {
            val visible = os.height() * os.width()
            return visible / area.toFloat()
        }
        return 0f
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = setVisibleOrGone(view, visible)

    /** Hidden views keep their place in the layout. */
    @JvmStatic
    fun setVisibleOrInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun makeGone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
