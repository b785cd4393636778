package o

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import core.PrireRoRepository

/** The blocked-user screen: the author whose posts are hidden ([userId]) and the repository that unblocks them. */
class BlockedUserViewModel(val repository: PrireRoRepository, val userId: String?) : ViewModel() {

    /** Reads the author from the screen's arguments, ARGS_AUTHOR_ID as the block-user function and the feed set it. */
    class Factory(owner: SavedStateRegistryOwner, arguments: Bundle?) : AbstractSavedStateViewModelFactory(owner, arguments) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return BlockedUserViewModel(Injection.getPrireRoRepository(), handle.get<String>("ARGS_AUTHOR_ID")) as T
        }
    }
}
