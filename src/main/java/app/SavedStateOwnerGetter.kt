/*
 * Reads the saved-state owner kept in a view's tag under the saved-state registry id. It returns
 * null when the tag is unset or holds another type.
 */
package app

import android.view.View
import androidx.savedstate.R

object SavedStateOwnerGetter : (View) -> SavedStateOwner? {
    override fun invoke(view: View): SavedStateOwner? = getSavedStateOwner(view)

    fun getSavedStateOwner(view: View): SavedStateOwner? =
        view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner
}
