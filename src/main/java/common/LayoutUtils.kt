package common

import android.view.View
import android.view.ViewTreeObserver

/** Runs code once a view's height is known. */
object LayoutUtils {

    interface HeightListener {
        fun onHeightKnown(height: Int)
    }

    /** Calls back at once when the view is laid out, else after its next layout pass. */
    @JvmStatic
    fun awaitLayoutHeight(view: View, listener: HeightListener) {
        if (view.isLaidOut && view.height > 0) {
            listener.onHeightKnown(view.height)
            return
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                listener.onHeightKnown(view.height)
            }
        })
    }
}
