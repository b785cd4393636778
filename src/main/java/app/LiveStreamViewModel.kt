/*
 * Drives a live-stream screen by reading the stream id from the saved-state handle, passing it to
 * the repository, and merging the repository's live-stream flow, the poll-answer flow from the
 * params and locally recorded poll execution ids into one ScreenState through a combine that
 * starts eagerly in the view-model scope. Alongside that state it keeps an alerts list, which
 * grows as repository flows, poll changes and user actions fire, plus message and caption holders
 * for the UI. Two player listeners are registered at construction and removed in onCleared: one
 * relabels subtitle tracks and the other turns player statistics into analytics events. Properties
 * and init blocks run in declaration order, so the stream id and node identifier are set before
 * the screen-state combine is built.
 */
package app

import android.os.Bundle
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * With isPreview true, the handle is not read, the repository gets no id, no player listeners are
 * added and liveStreamId stays uninitialized.
 */
class LiveStreamViewModel(
    handle: StateHandle,
    private val repository: StreamRepository,
    liveStreamParams: LiveStreamParams = Dependencies.liveStreamParams(),
    val stringProviderField: StringProvider = Dependencies.stringProvider(),
    private val scriptExecutor: AppScriptsExecutor = Dependencies.scriptsExecutor(),
    val eventTracker: EventTracker = EventTracker.getInstance(),
    private val eventLogger: EventLogger = Dependencies.eventLogger(),
    private val appearanceHelper: ContrastModeHelper = Dependencies.contrastModeHelper(),
    isPreview: Boolean = false
) : BaseViewModel() {

    /**
     * Written on each screen-state computation from the stream's caption labels and read by
     * captionListener to rename placeholder tracks.
     */
    var captionLabels: Map<String, String>? = null
    var pageIndex: Int = 0
    /**
     * Written in the combine before emptyQnaText runs, so the empty-QnA text and the posting
     * confirmation follow the latest stream flags.
     */
    var isPrivateQna: Boolean = false
    var isQnaModerated: Boolean = false
    var hasSubtitles: Boolean = false
    var lastUpdate: Long = 0L

    private var navDoc: WebViewNavDoc? = null
    /**
     * Assigned only outside preview mode, which is why setSessionActive and onCleared check
     * isInitialized before using it.
     */
    private lateinit var liveStreamId: String

    /**
     * Poll execution ids recorded locally; because this is a combine input, every update
     * recomputes screenState.
     */
    private val pollAnswerIds = MutableStateFlow<List<String>>(emptyList())

    val liveStream: StateFlow<LiveStreamRepositoryObject> = repository.liveStream

    val alerts = MutableStateFlow<List<Alert>>(emptyList())
    val alertsFlow = alerts.asStateFlow()

    val messages: MutableValueHolder<List<UserMessage>> = ValueHolders.of(emptyList())
    val captionsState: MutableValueHolder<List<Track>?> = ValueHolders.of(null)
    val liveCaptionsEnabledState: MutableValueHolder<Boolean> = ValueHolders.of(false)

    private val answerFlow: Flow<List<String>> = liveStreamParams.pollAnswers(liveStreamParams.appConfig.appEIDPID)

    /**
     * Rewrites subtitle track labels whenever the player reports new tracks and publishes the
     * result to captionsState.
     */
    private val captionListener = object : PlayerListener {
        override fun onSubtitlesTracksInfoChanged(tracks: List<Track>) {
            super.onSubtitlesTracksInfoChanged(tracks)
            val labels = captionLabels ?: emptyMap()
            val result = tracks.map { track ->
                val label = track.label
                // Example: label "caption_1" with captionLabels {"caption_1" to "English"} becomes
                // "English" and is kept, while an unmapped "caption_2" keeps its label and is
                // removed by the filter below.
                val newLabel = if (label.orEmpty().contains("caption_")) {
                    // Placeholder caption tracks take their label from the stream's caption labels
                    labels.getOrDefault(label!!, label)
                } else if (label.isNullOrEmpty()) {
                    val language = track.language
                    // A track with no label but language "de" gets Locale("de").displayLanguage,
                    // rendered in the device's default locale.
                    if (!language.isNullOrEmpty()) Locale(language).displayLanguage else label
                } else {
                    label
                }
                Track(track.id, newLabel, track.language, track.isDefault)
            }.filter {
                !it.label.orEmpty().contains("caption_")
            }
            // An empty list is published as null.
            setCaptions(result.ifEmpty { null })
        }
    }

    private val analyticsObserver = object : PlayerListener {
        override fun sendStatistics(
            metric: String,
            appName: String?,
            hostname: String?,
            userAgent: String?,
            channel: String?,
            streamType: String,
            duration: Int,
            position: Int,
            width: Int,
            startTime: Long,
            version: String
        ) {
            // Statistics that arrive before the repository holds a stream are dropped.
            val stream = liveStream.value.stream
            if (stream != null) {
                val documentType = stream.analyticParams?.get("document_type") as? String
                // The document id falls back to an empty string, but the document type may stay
                // null.
                val documentId = stream.analyticParams?.get("document_id") as? String ?: ""
                val deviceId = Uuid.getDeviceId()
                val event = LiveStreamEvent(
                    documentId,
                    documentType,
                    LiveStreamEvent.PlayerEvent(
                        LiveStreamEvent.PlayerEvent.Source(hostname, userAgent),
                        position,
                        width,
                        startTime
                    ),
                    LiveStreamEvent.NetworkInfo(deviceId),
                    metric,
                    duration,
                    channel,
                    streamType,
                    listOf(version)
                )
                // Only events that pass the tracker's static check are sent.
                if (EventTracker.shouldTrack(event)) {
                    eventTracker.trackEvent(event)
                }
            }
        }
    }

    init {
        if (!isPreview) {
            navDoc = handle.get<Any>("nav_doc") as? WebViewNavDoc
            // The id comes first from the handle key, then from the nav doc, and is an empty
            // string when neither has one.
            liveStreamId = handle.get<String>("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
                ?: (navDoc?.liveStreamId ?: "")
            // The repository receives the id before any of its flows are collected below.
            repository.setLiveStreamId(liveStreamId)
            Observers.player().observers.add(captionListener)
            Observers.player().observers.add(analyticsObserver)
            FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", liveStreamId)
        }
    }

    /**
     * Resolves to an empty string when the app config is not initialized; otherwise a static
     * helper is called reflectively with the node URL and eid.
     */
    private val nodeIdentifier: String = if (liveStreamParams.isAppConfigInitialized()) {
        val nodeUrl = liveStreamParams.appConfig.nodeUrl
        val eid = liveStreamParams.appConfig.eid
        try {
            // The helper method is loaded reflectively once and cached by id
            var method: Any? = ReflectionCache.methods[1622425504]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    AndroidCharacter.getMirror('0') + 1404,
                    1883 - View.combineMeasuredStates(0, 0),
                    32 - (ViewConfiguration.getPressedStateDuration() shr 16)
                ) as Class<*>).getMethod("effectTypeIsVoIP", String::class.java, String::class.java)
                ReflectionCache.methods[1622425504] = method
            }
            (method as Method).invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // Reflective calls wrap the callee's exception, so the cause is rethrown and
            // view-model construction fails with the helper's own error.
            throw e.cause ?: e
        }
    } else {
        ""
    }

    init {
        // Each true emission from the repository's caption and QnA flows appends an alert, and
        // false emissions are skipped.
        repository.captionsFlow
            .filter { it }
            .onEach { _ ->
                alerts.update { it.toMutableList().apply { add(CaptionsChangedAlert) } }
            }
            .launchIn(ViewModelScopes.scopeOf(this))

        repository.qnaFlow
            .filter { it }
            .onEach { _ ->
                alerts.update { it.toMutableList().apply { add(QnaChangedAlert) } }
            }
            .launchIn(ViewModelScopes.scopeOf(this))
    }

    /**
     * Recomputed whenever any of the three inputs emits; each result is also passed through
     * trackViews before it is published.
     */
    val screenState: StateFlow<ScreenState> = combine(
        answerFlow,
        liveStream.runningReduce { previous, current -> onLiveStreamUpdated(previous, current) },
        pollAnswerIds
    ) { answers, liveStream, pollAnswerIds ->
        if (liveStream.hardRelease == true) {
            // The alert is appended on every recomputation while hardRelease is true.
            alerts.update { it.toMutableList().apply { add(HardReleaseAlert) } }
        }

        val stream = liveStream.stream

        isQnaModerated = stream?.qnaModerationEnabled == true
        isPrivateQna = stream?.qnaPrivateEnabled == true

        captionLabels = stream?.liveCaptionsLabels
        // Live-caption availability follows the stream flag, and a missing stream counts as
        // disabled.
        liveCaptionsEnabledState.value = stream?.liveCaptionsEnabled == true

        val doc = navDoc
        val emptyText = emptyQnaText(liveStreamParams)
        val nodeId = nodeIdentifier
        val embedded = liveStreamParams.isEmbedded()
        val isDark = appearanceHelper.appearance == ContrastModeHelper.Appearance.Dark
        val appConfig = liveStreamParams.appConfig

        DebugLog.log(liveStream.toString())

        // Branch order matters: a streamless stream never reaches the PENDING check, and a
        // third-party stream is handled separately only when the player cannot play its URL.
        val state: ScreenState = if (stream != null) {
            if (stream.streamLess) {
                val id = stream.id
                val qna = ScreenStateMapper.qnaState(liveStream, emptyText, nodeId, answers)
                val engagement = ScreenStateMapper.engagementState(liveStream, answers)
                val poll = ScreenStateMapper.pollState(liveStream, pollAnswerIds)
                val hasLoadedInitialState = liveStream.hasLoadedInitialState
                val theme = ScreenStateMapper.themeState(liveStream, isDark)
                ScreenState.StreamLess(id, doc, qna, engagement, poll, theme, embedded, hasLoadedInitialState)
            } else if (LiveStream.State.PENDING == stream.state) {
                // The id used here is the repository's live-stream id rather than the stream's own
                // id.
                val id = liveStream.liveStreamId ?: ""
                val url = stream.url ?: ""
                val canPlay = PlayerController.canPlay(stream.url)
                val cookies = stream.cookies
                val streamState = stream.state
                val startTime = stream.startTime?.toLong() ?: 0L
                val theme = ScreenStateMapper.themeState(liveStream, isDark)
                val qna = ScreenStateMapper.qnaState(liveStream, emptyText, nodeId, answers)
                val engagement = ScreenStateMapper.engagementState(liveStream, answers)
                val poll = ScreenStateMapper.pollState(liveStream, pollAnswerIds)
                val hasLoadedInitialState = liveStream.hasLoadedInitialState
                val isPublishedLive = liveStream.liveStreamId != null && stream.isPublished && stream.isLive
                val hls = ScreenStateMapper.hlsConfig(stream.configOverwrites?.hls)
                val qnaOnVodEnabled = stream.qnaOnVodEnabled
                val background = "${appConfig.nodeUrl}${stream.backgroundImageUrl}"
                // In the slot where the later branches pass their finished value, this branch
                // passes true, and clapping is passed as false.
                ScreenState.Active(
                    id, url, canPlay, false, qnaOnVodEnabled, doc, streamState, true, startTime, qna,
                    engagement, poll, null, background, theme, cookies, embedded, hasLoadedInitialState, false,
                    isPublishedLive, hls, false
                )
            } else if (LiveStream.Provider.THIRD_PARTY == stream.provider && !PlayerController.canPlay(stream.url)) {
                // This branch uses stream.id, like the streamless branch, and passes canPlay as
                // false.
                val id = stream.id
                val url = stream.url ?: ""
                val cookies = stream.cookies
                val streamState = stream.state
                val finished = stream.state == LiveStream.State.FINISHED
                val startTime = stream.startTime?.toLong() ?: 0L
                val theme = ScreenStateMapper.themeState(liveStream, isDark)
                val qna = ScreenStateMapper.qnaState(liveStream, emptyText, nodeId, answers)
                val engagement = ScreenStateMapper.engagementState(liveStream, answers)
                val poll = ScreenStateMapper.pollState(liveStream, pollAnswerIds)
                val hasLoadedInitialState = liveStream.hasLoadedInitialState
                val isPublishedLive = liveStream.liveStreamId != null && stream.isPublished && stream.isLive
                val hls = ScreenStateMapper.hlsConfig(stream.configOverwrites?.hls)
                val qnaOnVodEnabled = stream.qnaOnVodEnabled
                val background = "${appConfig.nodeUrl}${stream.backgroundImageUrl}"
                // Only this branch passes true in the nineteenth position, just before
                // isPublishedLive.
                ScreenState.Active(
                    id, url, false, false, qnaOnVodEnabled, doc, streamState, finished, startTime, qna,
                    engagement, poll, null, background, theme, cookies, embedded, hasLoadedInitialState, true,
                    isPublishedLive, hls, false
                )
            } else {
                val id = liveStream.liveStreamId ?: ""
                val url = stream.url ?: ""
                val canPlay = PlayerController.canPlay(stream.url)
                val cookies = stream.cookies
                val streamState = stream.state
                // Example: FINISHED with hardRelease null or true gives finished = true, and
                // FINISHED with hardRelease false gives false.
                val finished = stream.state == LiveStream.State.FINISHED && liveStream.hardRelease != false
                val startTime = stream.startTime?.toLong() ?: 0L
                // Clapping needs the stream's clapping flag, a REMOTE session type and one of the
                // LIVE, PUBLISHED or FINISHED states.
                val clappingEnabled = stream.clapping &&
                    stream.resolvedSessionType == LiveStream.SessionType.REMOTE &&
                    listOf(LiveStream.State.LIVE, LiveStream.State.PUBLISHED, LiveStream.State.FINISHED)
                        .contains(stream.state)
                val theme = ScreenStateMapper.themeState(liveStream, isDark)
                val qna = ScreenStateMapper.qnaState(liveStream, emptyText, nodeId, answers)
                val engagement = ScreenStateMapper.engagementState(liveStream, answers)
                val poll = ScreenStateMapper.pollState(liveStream, pollAnswerIds)
                val hasLoadedInitialState = liveStream.hasLoadedInitialState
                val isPublishedLive = liveStream.liveStreamId != null && stream.isPublished && stream.isLive
                val hls = ScreenStateMapper.hlsConfig(stream.configOverwrites?.hls)
                val receivedInitialId3Live = liveStream.receivedInitialId3Live
                val qnaOnVodEnabled = stream.qnaOnVodEnabled
                val slide = liveStream.slide
                val background = "${appConfig.nodeUrl}${stream.backgroundImageUrl}"
                // Only this branch passes a slide and sets the last flag from whether the initial
                // live ID3 data has not yet arrived.
                ScreenState.Active(
                    id, url, canPlay, clappingEnabled, qnaOnVodEnabled, doc, streamState, finished, startTime, qna,
                    engagement, poll, slide, background, theme, cookies, embedded, hasLoadedInitialState, false,
                    isPublishedLive, hls, !receivedInitialId3Live
                )
            }
        } else {
            ScreenState.Empty
        }
        trackViews(state)
        state
    }.stateIn(
        ViewModelScopes.scopeOf(this),
        SharingStarted.Eagerly,
        ScreenState.Empty
    )

    /**
     * Holds the last logged view type per id, so a repeated id and type pair is logged only once.
     */
    private val viewedItems: MutableMap<String, String> = LinkedHashMap()

    /**
     * Suspends until the repository returns, then appends a confirmation or error message to the
     * messages holder.
     */
    suspend fun postQuestion(text: String, anonymous: Boolean, showConfirmation: Boolean = true) {
        val result = repository.postQuestion(text, anonymous)
        if (result is NetworkResult.Success) {
            result.data
            // In private QnA mode the private confirmation is always added, whatever
            // showConfirmation says.
            if (isPrivateQna) {
                messages.value = messages.value +
                    UserMessage(stringProviderField.getString("qna.private_input_posted"))
            } else if (showConfirmation) {
                messages.value = messages.value +
                    UserMessage(stringProviderField.getString("qna.input.posted"))
            }
        }
        if (result is NetworkResult.Error) {
            result.exception
            result.httpCode
            messages.value = messages.value + UserMessage(stringProviderField.getString("qna.input.error"))
        }
    }

    /**
     * Does nothing when the active state is PUBLISHED; otherwise it appends a submitting alert at
     * once and submits in the view-model scope. A null result adds nothing more.
     */
    fun submitPollAnswers(answers: List<String>, message: UserMessage? = null, showErrorDetails: Boolean = false) {
        if (LiveStream.State.PUBLISHED == (screenState.value as? ScreenState.Active)?.state) {
            return
        }
        alerts.update { it.toMutableList().apply { add(PollSubmittingAlert) } }
        ViewModelScopes.scopeOf(this).launch {
            val result = repository.submitPollAnswers(answers)
            if (result != null) {
                if (result is NetworkResult.Success) {
                    result.data
                    alerts.update { it.toMutableList().apply { add(PollSubmittedAlert) } }
                    if (message != null) {
                        setMessages(messages.value + message)
                    }
                }
                if (result is NetworkResult.Error) {
                    val exception = result.exception
                    val httpCode = result.httpCode
                    // The exception message is parsed as a JSON object, and any parse failure
                    // yields null.
                    val error = runCatching {
                        ObjectMapperFactory.getMapper().readValue(
                            exception.message ?: "",
                            object : TypeReference<Map<String, Any>>() {}
                        )
                    }.getOrNull()
                    var errorCode = error?.get("error") as? String
                    // The server's error code only counts for bad requests when details were asked for
                    if (httpCode == null || httpCode.toInt() != 400 || !showErrorDetails) {
                        errorCode = null
                    }
                    val code = errorCode ?: ""
                    // The submitted alert is appended on errors as well as on success.
                    alerts.update { it.toMutableList().apply { add(PollSubmittedAlert) } }
                    val current = messages.value
                    val errorMessage = if (code == "ANSWER_LIMIT_EXCEEDED") {
                        val limitMessage = UserMessage("live-stream.polling.alert.you_cannot_submit_more")
                        // Records the current poll execution id, or an empty string if there is
                        // none, and deduplicates through a set; through the combine this refreshes
                        // screenState.
                        pollAnswerIds.update { ids ->
                            ids.toMutableSet().apply {
                                add(liveStream.value.poll?.pollExecution?.id ?: "")
                            }.toList()
                        }
                        limitMessage
                    } else if (code == "ANSWER_CONTAINS_BLOCKED_WORDS") {
                        UserMessage("live-stream.polling.alert.blockedWords")
                    } else {
                        UserMessage("live-stream.polling.error")
                    }
                    setMessages(current + errorMessage)
                }
            }
        }
    }

    /**
     * Does nothing in preview mode, where the id is never set.
     */
    fun setSessionActive(active: Boolean) {
        if (!::liveStreamId.isInitialized) {
            return
        }
        if (active) {
            SessionTracker.start(liveStreamId)
            return
        }
        SessionTracker.stop(liveStreamId)
    }

    /**
     * Resets the Crashlytics keys to the text "null", detaches both player listeners, stops any
     * session and releases the repository.
     */
    override fun onCleared() {
        super.onCleared()
        FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", "null")
        FirebaseCrashlytics.getInstance().setCustomKey("session", "null")
        Observers.player().observers.remove(captionListener)
        Observers.player().observers.remove(analyticsObserver)
        if (::liveStreamId.isInitialized) {
            SessionTracker.stop(liveStreamId)
        }
        repository.release()
    }

    /**
     * Besides answering, this appends a StreamActiveAlert whenever the result is true; a
     * streamless stream never counts as active.
     */
    fun hasActiveStream(): Boolean {
        val active = (screenState.value as? ScreenState.Active)?.active ?: false
        val stream = liveStream.value.stream
        val hasActiveStream = stream != null && !stream.streamLess && active

        if (hasActiveStream) {
            alerts.update { it.toMutableList().apply { add(StreamActiveAlert) } }
        }
        return hasActiveStream
    }

    /**
     * Example: execution "p1" is logged as "poll-execution", then logged again as
     * "poll-execution-result" once results show, and again if it switches back, because only the
     * last type is stored.
     */
    private fun trackView(id: String, type: String) {
        if (viewedItems[id] == type) {
            return
        }
        viewedItems[id] = type
        eventLogger.logEvent(PrireRoAnalyticsEvent("view", id, type))
    }

    /**
     * The app config's user object is converted to a map and used as template values in the
     * localized empty-QnA text, with an empty map when the config is not ready.
     */
    private fun emptyQnaText(params: LiveStreamParams): String {
        val user: Map<String, Any> = if (params.isAppConfigInitialized()) {
            ObjectMapperFactory.getMapper().convertValue(
                params.appConfig.user,
                object : TypeReference<Map<String, Any>>() {}
            )
        } else {
            emptyMap()
        }
        val key = if (isPrivateQna) "qna.private_empty" else "qna.empty"
        return TemplateFormatter.format(stringProviderField.getString(key), user)
    }

    private fun setCaptions(captions: List<Track>?) {
        captionsState.value = captions
    }

    private fun setMessages(list: List<UserMessage>) {
        messages.value = list
    }

    /**
     * Logs a view for the current question and poll in streamless or active states; Empty logs
     * nothing.
     */
    private fun trackViews(state: ScreenState) {
        val question = when (state) {
            is ScreenState.StreamLess -> state.qna?.question
            is ScreenState.Active -> state.qna?.question
            else -> null
        }
        val poll = when (state) {
            is ScreenState.StreamLess -> state.poll
            is ScreenState.Active -> state.poll
            else -> null
        }
        if (question != null) {
            trackView(question.id, "live_qna_question")
        }
        if (poll != null) {
            val type = if (poll.showResults) "poll-execution-result" else "poll-execution"
            val executionId = poll.executionId
            // A poll without an execution id is logged under "unknown", so such polls share one
            // entry in viewedItems.
            trackView(executionId ?: "unknown", type)
        }
    }

    /**
     * Appends PollChangedAlert only when the new execution id is non-null and differs from the
     * previous one, then returns current unchanged.
     */
    private fun onLiveStreamUpdated(
        previous: LiveStreamRepositoryObject,
        current: LiveStreamRepositoryObject
    ): LiveStreamRepositoryObject {
        val currentExecutionId = current.poll?.pollExecution?.id
        if (currentExecutionId != null) {
            // Example: previous "a" to current "b" adds the alert, null to "b" adds it, and "b" to
            // null adds nothing.
            if (currentExecutionId != previous.poll?.pollExecution?.id) {
                alerts.update { it.toMutableList().apply { add(PollChangedAlert) } }
            }
        }
        return current
    }

    companion object

    /**
     * Each ViewModel it creates gets a new DefaultStreamRepository, and the result is cast
     * unchecked to the requested type.
     */
    class Factory(owner: SavedStateOwner, bundle: Bundle?) : BaseSavedStateFactory(owner, bundle) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : BaseViewModel> create(key: String, modelClass: Class<T>, handle: StateHandle): T {
            val repository: StreamRepository = DefaultStreamRepository()
            return LiveStreamViewModel(handle, repository) as T
        }
    }
}
