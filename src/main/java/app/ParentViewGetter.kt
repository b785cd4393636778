/*
 * Gets a view's parent as a View, or null when the parent is absent or not a View.
 */
package app

import android.view.View

object ParentViewGetter : (View) -> View? {
    override fun invoke(view: View): View? = getParentView(view)

    fun getParentView(view: View): View? {
        val parent = view.parent
        return parent as? View
    }
}
