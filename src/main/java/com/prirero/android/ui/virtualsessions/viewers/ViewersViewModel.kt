/*
 * Keeps the viewer list of one stream in questions. The init block registers a socket listener for
 * the stream's interactions signal, then loads the initial state once, and whichever result
 * arrives replaces the whole list. The listener is removed in onCleared, so it stays registered
 * only while the ViewModel lives.
 */
package com.prirero.android.ui.virtualsessions.viewers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.AppWebSocket
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Participant
import com.prirero.android.ui.virtualsessions.fetchInitialState
import kotlinx.coroutines.launch
import o.Injection
import o.RepositoryHolder

/** Who watches a stream, as the live stream service has it and as the stream's interaction signals update it. */
class ViewersViewModel(liveStreamId: String) : ViewModel() {

    val questions = MutableLiveData<List<Participant>>()

    private val signalListener = object : AppWebSocket.SignalListener(liveStreamId, "liveStream/$liveStreamId/interactions") {
        override fun onSignalReceived(signal: Map<String, Any?>) {
            val interaction = RepositoryHolder.objectMapper().convertValue(signal, Interaction::class.java)
            // The value is set in viewModelScope, which runs on the main thread that
            // LiveData.setValue needs. A signal without viewers leaves the list unchanged.
            interaction.viewers?.let { viewModelScope.launch { questions.value = it.participants } }
        }
    }

    init {
        Injection.appWebSocket.addListener(signalListener)
        viewModelScope.launch {
            fetchInitialState(liveStreamId)?.viewers?.let { questions.value = it.participants }
        }
    }

    override fun onCleared() {
        Injection.appWebSocket.removeListener(signalListener)
    }

    class Factory(private val liveStreamId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ViewersViewModel(liveStreamId) as T
    }
}
