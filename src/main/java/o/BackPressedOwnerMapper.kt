/*
 * Returns the view's tagged back-pressed dispatcher owner, or null when missing or another type.
 */
package o

import android.view.View
import androidx.activity.R

internal object BackPressedOwnerMapper : (View) -> BackPressedDispatcherOwner? {
    override fun invoke(view: View): BackPressedDispatcherOwner? =
        view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? BackPressedDispatcherOwner
}
