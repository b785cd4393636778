/*
 * Reads a view's lifecycle-owner tag, returning null when the tag is absent or is not a
 * LifecycleSource.
 */
package app

import android.view.View
import androidx.lifecycle.runtime.R
import kotlin.jvm.internal.Lambda

object LifecycleOwnerGetter : Lambda<LifecycleSource?>(1), (View) -> LifecycleSource? {
    override fun invoke(view: View): LifecycleSource? {
        return view.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleSource
    }
}
