/*
 * Keeps a stream's Q&A for the screen: init fetches the stream and its initial state, and each web
 * socket signal on the stream's questions channel replaces the whole list. Both paths go through
 * show, which also picks the highlighted question. The listener is added in init and removed in
 * onCleared.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.AppWebSocket
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.virtualsessions.fetchInitialState
import com.prirero.android.ui.virtualsessions.fetchLiveStream
import kotlinx.coroutines.launch

/**
 * The Q&A of a stream: its questions as the live stream service has them, kept current by the
 * stream's question signals, and the question being answered now (the highlighted one).
 */
class QnaViewModel(liveStreamId: String) : ViewModel() {

    val questions = MutableLiveData<List<Question>>()
    val answeringNowQuestion = MutableLiveData<Question?>()
    val sessionHolder = SessionHolder()

    /**
     * Each signal carries the full list under "questions", converted with the shared Jackson
     * mapper; a null conversion shows as an empty list.
     */
    private val signalListener = object : AppWebSocket.SignalListener(liveStreamId, "liveStream/$liveStreamId/questions") {
        override fun onSignalReceived(signal: Map<String, Any?>) {
            val list = RepositoryHolder.objectMapper().convertValue(signal["questions"], object : TypeReference<List<Question>>() {})
            // show sets LiveData values, so it runs on viewModelScope's main dispatcher, whatever
            // thread delivers the signal.
            viewModelScope.launch { show(list.orEmpty()) }
        }
    }

    init {
        Injection.appWebSocket.addListener(signalListener)
        // The listener is added first, so signals arriving during these fetches show at once; a
        // nonnull initial state then replaces whatever list is shown.
        viewModelScope.launch {
            sessionHolder.session = fetchLiveStream(liveStreamId)
            fetchInitialState(liveStreamId)?.let { show(it.questions.orEmpty()) }
        }
    }

    private fun show(list: List<Question>) {
        questions.value = list
        // Null when no question is highlighted, which clears the answering-now value.
        answeringNowQuestion.value = list.firstOrNull { it.safeStatus == Question.Status.highlighted }
    }

    override fun onCleared() {
        Injection.appWebSocket.removeListener(signalListener)
    }

    /** The stream the questions belong to, once it has loaded. */
    class SessionHolder {
        var session: LiveStream? = null

        fun current(): LiveStream? = session
    }

    class Factory(private val liveStreamId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = QnaViewModel(liveStreamId) as T
    }
}
