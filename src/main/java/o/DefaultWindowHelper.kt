/*
 * Passes each call straight to the platform: it reads the view's visible window frame and hands
 * layout params to the window manager.
 */
package o

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

private open class DefaultWindowHelper: WindowHelper {
    override fun readVisibleFrame(search: View, visibleFrame: Rect) {
        search.getWindowVisibleDisplayFrame(visibleFrame)
    }

    override fun updateLayout(
        targetManager: WindowManager,
        search: View,
        params: ViewGroup.LayoutParams
    ) {
        targetManager.updateViewLayout(search, params)
    }

    /**
     * Size changes are ignored; nothing happens on this callback.
     */
    override fun onViewChanged(search: View, width: Int, height: Int) {

    }
}
