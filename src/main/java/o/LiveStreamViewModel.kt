package o

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.virtualsessions.fetchLiveStream
import com.prirero.android.ui.virtualsessions.liveStreamEndpoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The live stream screen's model: loads the stream that the arguments name from the event's live stream service,
 * plays it in the app's stream player, or, when the player can't play its URL, asks for the third-party overlay.
 */
class LiveStreamViewModel(handle: SavedStateHandle) : ViewModel() {

    val navDoc = handle.get<Any>("nav_doc") as? WebViewNavDoc

    // The explicit argument wins over the nav doc's id.
    private val liveStreamId: String = handle.get<String>("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
        ?: navDoc?.liveStreamId ?: ""

    private val repository = Injection.eventRepository()

    val player: StreamPlayer? = RepositoryHolder.instance?.repository

    val analyticsTracker: AnalyticsTracker = AnalyticsTracker.instance

    val uiState = MutableStateFlow(LiveStreamRepositoryObject(liveStreamId = liveStreamId))

    val closeWebViewEvent = MutableStateFlow<CloseWebViewEvent?>(null)

    /** Events for the screen, such as PipModeExited; the screen removes each one it has handled. */
    val uiEvents = MutableStateFlow<List<Any>>(emptyList())

    init {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        val stream = fetchLiveStream(liveStreamId) ?: return
        val url = stream.url
        uiState.value = uiState.value.copy(stream = stream)
        if (url == null) return
        // The player takes HLS, DASH and Smooth Streaming; any other page is opened outside the app.
        if (Util.inferContentType(Uri.parse(url)) == C.CONTENT_TYPE_OTHER) {
            closeWebViewEvent.value = CloseWebViewEvent.ThirdParty(url, keepOpen = false)
        } else {
            player?.setMediaSource(url)
        }
    }

    fun isOverlayVisible(): Boolean = closeWebViewEvent.value is CloseWebViewEvent.ThirdParty

    /** The user watches while the screen is visible: the server counts the viewer, and the player runs. */
    fun onLifecycleVisible(visible: Boolean) {
        if (repository.event == null || liveStreamId.isEmpty()) return
        if (visible) {
            viewModelScope.launch {
                runCatching { repository.apiService.postAction("${liveStreamEndpoint(liveStreamId)}/start-watching") }
            }
            if (uiState.value.stream != null && !isOverlayVisible()) player?.play()
        } else {
            repository.stopWatching(liveStreamId)
            player?.pause()
        }
    }

    override fun onCleared() {
        super.onCleared()
        player?.reset()
    }

    class Factory(owner: SavedStateRegistryOwner, args: Bundle?) : AbstractSavedStateViewModelFactory(owner, args) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            LiveStreamViewModel(handle) as T
    }
}
