/*
 * Stores a saved-state owner in a view's tag under the id SavedStateOwnerGetter reads; passing
 * null clears it.
 */
package app

import android.view.View
import androidx.savedstate.R

object ViewSavedStateHelper {

    @JvmStatic
    fun setSavedStateOwner(view: View, owner: SavedStateOwner?) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }
}
