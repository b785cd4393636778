package app

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

class ViewTree {
    // Maps a view parent to its own parent.
    object ParentLookup : (ViewParent) -> ViewParent? {
        fun parentOf(parent: ViewParent): ViewParent? {
            // Null when this parent is the top of the hierarchy.
            return parent.getParent()
        }
        override operator fun invoke(p1: ViewParent): ViewParent? {
            return parentOf(p1)
        }
    }

    // Yields the view itself, then all of its descendants.
    fun allViews(view: View): Sequence<View> {
        return sequence {
            // Lazy: the tree is walked only as items are pulled.
            yield(view)
            // A non-group view yields only itself.
            if (view is ViewGroup) {
                val viewGroup: ViewGroup = view
                yieldAll(ViewGroupTree.descendants(viewGroup))
            }
        }
    }
}
