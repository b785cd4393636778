/*
 * Stores a lifecycle source, or null, under the view's lifecycle-owner tag, where
 * LifecycleOwnerGetter reads it back.
 */
package app

import android.view.View
import androidx.lifecycle.runtime.R

fun View.setLifecycleOwner(lifecycleOwner: LifecycleSource?) {
    setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
}
