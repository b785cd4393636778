package com.prirero.android.ui.virtualsessions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.networkCall
import com.prirero.android.domain.model.livestream.LiveStream as VirtualSession
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import o.Injection
import o.RepositoryHolder

/** The active event's live stream service address for one stream, e.g. ".../live-stream/keynote". */
internal fun liveStreamEndpoint(liveStreamId: String): String? {
    val event = Injection.eventRepository().event ?: return null
    return "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId"
}

/** Sends one request to the stream's service, as the active event's user; null without an active event. */
internal suspend fun liveStreamCall(
    liveStreamId: String,
    path: String,
    body: Map<String, Any>? = null
): NetworkResult<Map<String, Any>>? {
    val url = liveStreamEndpoint(liveStreamId)?.plus(path) ?: return null
    val repository = Injection.eventRepository()
    val headers = repository.event!!.getServerAuthHeaders()
    return networkCall {
        if (body == null) repository.apiService.getMap(url, headers)
        else repository.apiService.postResponse(url, body, headers)
    }
}

/** The stream as the live stream service has it, its URL resolved against the event's node; null when it can't load. */
internal suspend fun fetchLiveStream(liveStreamId: String): VirtualSession? {
    val result = liveStreamCall(liveStreamId, "") as? NetworkResult.Success ?: return null
    val nodeUrl = Injection.eventRepository().event?.nodeUrl
    return RepositoryHolder.objectMapper().convertValue(result.data, VirtualSession::class.java)
        .let { it.copy(url = it.url?.let { url -> nodeUrl?.toHttpUrlOrNull()?.resolve(url)?.toString() ?: url }) }
}

/** The questions, viewers, claps and poll of a stream as they stand now. */
internal suspend fun fetchInitialState(liveStreamId: String): InitialState? =
    (liveStreamCall(liveStreamId, "/initial-state") as? NetworkResult.Success)?.data?.let {
        RepositoryHolder.objectMapper().convertValue(it, InitialState::class.java)
    }

/**
 * A virtual session: the stream, who watches it, the question being answered and the poll running,
 * loaded from the event's live stream service each time the screen starts.
 */
class VirtualSessionViewModel(private val liveStreamId: String) : ViewModel() {

    val sessionLiveData = MutableLiveData<VirtualSession>()
    val liveStateLiveData = MutableLiveData<Boolean>()
    val sessionEndedLiveData = MutableLiveData<Unit>()
    val highlightedQuestionLiveData = MutableLiveData<Question?>()
    val errorLiveData = MutableLiveData<String>()
    val interactionLiveData = MutableLiveData<Interaction>()
    val navigationLiveData = MutableLiveData<Unit>()
    val pollLiveData = MutableLiveData<Poll?>()
    val pollingLoadingLiveData = MutableLiveData<Unit>()
    val pollClosedLiveData = MutableLiveData<Unit>()

    /** Set once the user taps to unmute; the player starts muted until then. */
    var unmuted = false

    fun start() {
        viewModelScope.launch {
            val session = fetchLiveStream(liveStreamId) ?: return@launch
            sessionLiveData.value = session
            liveStateLiveData.value = session.isLive
            if (session.isFinished) sessionEndedLiveData.value = Unit

            (liveStreamCall(liveStreamId, "/start-watching", emptyMap()) as? NetworkResult.Success)?.let {
                interactionLiveData.value = RepositoryHolder.objectMapper().convertValue(it.data, Interaction::class.java)
            }
            val state = fetchInitialState(liveStreamId) ?: return@launch
            highlightedQuestionLiveData.value = state.questions?.firstOrNull { it.safeStatus == Question.Status.highlighted }
            state.poll?.pollExecution?.let { execution ->
                if (execution.votingClosed) pollClosedLiveData.value = Unit else pollLiveData.value = state.poll
            }
        }
    }

    fun createQuestion(text: String, anonymous: Boolean) {
        viewModelScope.launch {
            val result = liveStreamCall(liveStreamId, "/questions", mapOf("question" to text, "anonymous" to anonymous))
            if (result is NetworkResult.Error) errorLiveData.value = result.exception.message ?: result.exception.toString()
        }
    }

    /** Sends the user's answers to the running poll; the poll comes back with the user's vote in it. */
    fun answerPoll(poll: Poll, answers: List<String>) {
        val execution = poll.pollExecution ?: return
        pollingLoadingLiveData.value = Unit
        viewModelScope.launch {
            when (val result = liveStreamCall(liveStreamId, "/poll/${execution.id}", mapOf("answers" to answers))) {
                is NetworkResult.Success -> pollLiveData.value = poll.copy(
                    pollExecution = RepositoryHolder.objectMapper().convertValue(result.data, PollExecution::class.java),
                    userAnswers = answers
                )
                is NetworkResult.Error -> errorLiveData.value = result.exception.message ?: result.exception.toString()
                else -> Unit
            }
        }
    }

    class Factory(private val liveStreamId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VirtualSessionViewModel(liveStreamId) as T
    }
}
