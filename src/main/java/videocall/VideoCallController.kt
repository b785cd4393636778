/*
 * Holds the state of one video call and exposes it as flows that the UI can observe. The publisher
 * flow and the subscriber list flow are combined into participant tiles. Each subscriber's user id
 * and name are parsed from its connection data on the given dispatcher. Audio level listeners send
 * levels to the registered AudioControl objects and keep a most-recent-speaker order. Signals
 * passed to handleSignal become Action events on a shared flow, emitted inside the injected
 * coroutine scope.
 */
package videocall

import o.Injection
import com.fasterxml.jackson.databind.ObjectMapper
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class VideoCallController(
    internal val eventHolder: CurrentEventHolder = Injection.currentEventHolder(),
    internal val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor,
    val coroutineScope: CoroutineScope = Injection.applicationScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    interface AudioControl
    {
        fun setVolume(volume: Float)
        fun setMuted(muted: Boolean)
        fun setEnabled(enabled: Boolean)
    }

    internal var sessionToken: String? = null
    var session: Session? = null
        internal set
    var sessionId: String? = null
        internal set
    var isConnected: Boolean = false
        internal set
    internal var apiKey: String? = null
    /**
     * General controls get the publisher's level and setAllMuted; addAudioControl appends to this
     * list, so the same control can appear more than once.
     */
    val audioControls = mutableListOf<AudioControl>()
    /**
     * Holds one control per subscriber; registering another control for the same subscriber
     * replaces the earlier one.
     */
    internal val subscriberAudioControls = mutableMapOf<Subscriber, AudioControl>()

    /**
     * Created with no replay or buffer, so emit suspends until the current collectors take the
     * action, and an action emitted while nothing collects is lost.
     */
    internal val _events = MutableSharedFlow<Action>()
    val actions = _events.asSharedFlow()


    internal val _publisher = MutableStateFlow<Publisher?>(null)
    val publisher = _publisher.asStateFlow()

    internal val _subscribers = MutableStateFlow<List<Subscriber>>(mutableListOf())
    val subscribers = _subscribers.asStateFlow()

    internal val liveEvent = SingleLiveEvent<Void>()
    /**
     * With a publisher and four subscribers the list is own(0), s0, s1, s2, own(3), s3; with no
     * publisher and no subscribers it is empty. Every emission parses each subscriber's connection
     * data again.
     */
    val tiles: Flow<List<ParticipantTile>> = subscribers.combine(publisher) { subscriberList, currentPublisher ->
        val list = mutableListOf<ParticipantTile>()
        // Alone in the call: only the own tile is shown
        if (currentPublisher != null && subscriberList.isEmpty())
        {
            list.add(ParticipantTile(userId(), representationName()))
            return@combine list
        }
        for (index in subscriberList.indices) {
            // The own tile is placed before every third subscriber
            if (index % 3 == 0) {
                list.add(ParticipantTile(userId(), representationName(), index = index))
            }
            val info = loadSubscriberInfo(subscriberList[index])
            list.add(
                ParticipantTile(
                    info.first,
                    info.second,
                    subscriberList[index]
                )
            )
        }
        list
    }
    /**
     * Ordered with the most recent speaker first and no duplicates, because the subscriber
     * listener removes an entry before it adds it again.
     */
    val speakingSubscribers = mutableListOf<Subscriber>()
    /**
     * Receives this while later properties such as _connections are still uninitialised, so its
     * constructor must not read them.
     */
    val sessionListener = VideoCallSessionListener(this)
    /**
     * Sends the same publisher level to every general control, but only while the published stream
     * has audio.
     */
    internal val publisherAudioLevelListener = PublisherKit.AudioLevelListener { publisherKit, level ->
        val stream = publisherKit.stream
        if (stream != null && stream.hasAudio()) {
            for (control in audioControls) {
                control.setVolume(level)
            }
        }
    }
    internal val subscriberAudioLevelListener = SubscriberKit.AudioLevelListener { subscriberKit, level ->
        speakingSubscribers.remove(subscriberKit)
        val stream = subscriberKit.stream
        if (stream != null && stream.hasAudio()) {
            // The subscriber heard last moves to the front
            if (level != 0F) {
                speakingSubscribers.add(0, subscriberKit as Subscriber)
            }
            // Only this subscriber's own control gets the level; the general controls are not
            // touched.
            subscriberAudioControls[subscriberKit]?.setVolume(level)
        }
    }

    internal val _connections = MutableStateFlow<Map<Subscriber, Pair<String, String>>>(mutableMapOf())
    val connections = _connections.asStateFlow()
    internal val publisherListener = VideoCallPublisherListener(this)
    internal val subscriberListener = VideoCallSubscriberListener(this)

    private fun representationName() = eventHolder.event.representationName
    private fun userId() = eventHolder.event.userId
    /**
     * Missing userId or name keys become empty strings; malformed JSON makes readValue throw,
     * which ends the tiles flow for its collector.
     */
    private suspend fun loadSubscriberInfo(subscriber: Subscriber) = withContext(dispatcher) {
        // The subscriber's connection data carries the participant's details as JSON
        val data = ObjectMapper().readValue(subscriber.stream.connection.data, StringMapTypeReference())
        Pair(data["userId"].orEmpty(), data["name"].orEmpty())
    }
    /**
     * A non-null subscriber makes the control per-subscriber; null makes it general.
     */
    fun addAudioControl(audioControl: AudioControl, subscriber: Subscriber?) {
        if (subscriber != null)
            subscriberAudioControls[subscriber] = audioControl
        else
            audioControls.add(audioControl)
    }
    fun removeControl(audioControl: AudioControl) {
        // Checks the map only when the control was not a general one, and then removes every
        // subscriber entry holding that control, not only the first.
        if (!audioControls.remove(audioControl))
        {
            val iterator = subscriberAudioControls.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (audioControl == entry.value)
                    iterator.remove()
            }
        }
    }
    /**
     * Only general controls are muted; per-subscriber controls keep their current state.
     */
    fun setAllMuted(muted: Boolean) {
        for (control in audioControls) control.setMuted(muted)
    }
    sealed class Action
    {
        object Muted : Action()
        object Disconnected : Action()
        object Connected : Action()
    }

    companion object
    {
        @JvmStatic
        fun handleSignal(session: Session, controller: VideoCallController, signalSession: Session, type: String?) {
            // Acts only on signals for the same connection
            if (session.connection.connectionId == signalSession.connection.connectionId && type != null) {
                when(type) {
                    "forceMute" -> {
                        controller.coroutineScope.launch {
                            controller._events.emit(Action.Muted)
                        }
                    }
                    "askUnmute" -> {
                        controller.coroutineScope.launch {
                            controller._events.emit(Action.Connected)
                        }
                    }
                    "kickout" -> {
                        controller.coroutineScope.launch {
                            controller._events.emit(Action.Disconnected)
                        }
                    }
                }
            }
        }
    }
}
