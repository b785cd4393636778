/*
 * Holds the Compose state for a session details screen and keeps it current from two sources: a
 * session object read once from the saved state, and a connection state that is collected for as
 * long as the view model lives. Every change goes through setState, which builds a new immutable
 * state from the current one with copy, so untouched fields keep their values. The nested Factory
 * creates the view model with a connection provider from Injection and the SavedStateHandle that
 * carries the arguments.
 */
package o

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.offline.sessiondetails.SessionDetails
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SessionDetailsViewModel(
    private val connectionStateProvider: ConnectionStateProvider,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val state: MutableState<SessionDetailsUiState> = mutableStateOf(SessionDetailsUiState())

    init {
        // The collection runs in viewModelScope, so it ends when the view model is cleared, and
        // each emission updates only the online flag.
        connectionStateProvider.connectionState.onEach { connectionState ->
            setState {
                copy(
                    online = connectionState == ConnectionState.Online
                )
            }
        }.launchIn(viewModelScope)

        // Fill the state from the session passed in the saved state, if any
        (savedStateHandle.get<SessionDetails>("ARGS_SESSION_DETAILS"))?.let { sessionDetails ->
            val tags = sessionDetails.tags.map { tag ->
                Tag(
                    tag.label.orEmpty(),
                    tag.fontColor.orEmpty(),
                    tag.backgroundColor.orEmpty()
                )
            }
            setState {
                copy(
                    id = sessionDetails.id,
                    title = sessionDetails.title,
                    subtitle = sessionDetails.subtitle,
                    date = sessionDetails.date,
                    isRegistered = sessionDetails.isRegistered,
                    time = sessionDetails.time,
                    description = sessionDetails.description,
                    speakers = sessionDetails.speakers,
                    tags = tags,
                    online = connectionStateProvider.connectionState.value == ConnectionState.Online
                )
            }
        }
    }

    /**
     * Applies the builder to the current value as its receiver and assigns the result, which lets
     * Compose observers of state see the new value.
     */
    private fun setState(builder: SessionDetailsUiState.() -> SessionDetailsUiState) {
        state.value = state.value.builder()
    }

    /**
     * With no saved session, every field stays null, and online stays false until a connection
     * state arrives.
     */
    data class SessionDetailsUiState(
        val id: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val date: String? = null,
        val isRegistered: Boolean? = null,
        val time: String? = null,
        val description: String? = null,
        val speakers: List<String>? = null,
        val tags: List<Tag>? = null,
        var online: Boolean = false
    )

    data class Tag(
        val title: String,
        val fontColor: String,
        val bgColor: String
    )

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The handle passed on is the one the base factory builds from defaultArgs, which is
            // where the session under ARGS_SESSION_DETAILS comes from.
            val connectionStateProvider = Injection.connectionStateProvider()
            return SessionDetailsViewModel(
                connectionStateProvider,
                handle
            ) as T
        }
    }
}
