/*
 * Requests an insets pass on the first window attach, then removes itself so later attaches
 * trigger nothing.
 */
package o

import android.view.View

internal class InsetsRequestOnAttach : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
