package app

import android.view.View
import kotlin.jvm.internal.Lambda

object ParentViewGetter : Lambda<View?>(1), (View) -> View? {
    /**
     * Returns null when the view is detached or its parent is not a View.
     */
    override fun invoke(view: View): View? {
        return view.parent as? View
    }
}
