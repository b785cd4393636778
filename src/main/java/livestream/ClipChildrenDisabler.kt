/*
 * Update callback that stops the view's parent from clipping children drawn beyond its bounds.
 */
package livestream

import android.view.ViewGroup

object ClipChildrenDisabler : (LiveStreamInteractions) -> Unit {
    override fun invoke(view: LiveStreamInteractions) {
        val viewGroup = view.parent as? ViewGroup
        if (viewGroup != null) {
            viewGroup.clipChildren = false
        }
    }
}
