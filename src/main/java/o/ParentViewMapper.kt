/*
 * Returns a view's parent, or null if that parent isn't a View.
 */
package o

import android.view.View

internal object ParentViewMapper : (View) -> View? {
    override fun invoke(view: View): View? = view.parent as? View
}
