/*
 * Keeps a live-stream screen in step with server push events. bind registers a metadata listener
 * on the signal hub and opens three channels for stream updates, questions and interactions, each
 * keyed by the stream id; unbind removes the listener, clears the cached poll and question and
 * removes every channel. Poll state comes in two ways: from metadata while polls are disabled, or,
 * once setPollsEnabled(true) has been called, through the channels opened by subscribePolls.
 * Either way can open a per-poll results or word-cloud channel, and currentPollExecution and
 * currentQuestion remember what was last shown so the view can be told whether an item is new.
 * bind must run before subscribePolls or the per-poll subscriptions, because those read the
 * lateinit liveStreamId.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Slide
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.atomic.AtomicReference

/**
 * Listens for changes in a Live Stream to update the UI
 */
class LiveStreamSubscriber(
    private val channelManager: ChannelManager = PrireRoApp.getChannelManager(),
    private val mapper: ObjectMapper = ObjectMapperFactory.getMapper()) : LiveStreamBinding {

    /**
     * Null while unbound; every callback goes through view?. so events that arrive after unbind
     * reach no screen.
     */
    private var view: LiveStreamView? = null
    /**
     * Set only by bind; reading it earlier, for example in subscribePolls, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liveStreamId: String
    /**
     * While false, the metadata listener handles poll, question and slide state and subscribePolls
     * does nothing.
     */
    private var pollsEnabled: Boolean = false

    /**
     * Each channel field holds the instance currently registered so it can be removed before a
     * replacement is added; removeChannel is also called on these while they are still null.
     */
    private var liveStreamChannel: ChannelManager.Channel? = null
    private var questionsChannel: ChannelManager.Channel? = null
    private var interactionChannel: ChannelManager.Channel? = null

    /**
     * hideResults, pollExecuted and pollExecutionUpdate are opened by subscribePolls; pollResults
     * and wordCloud are opened per poll execution by subscribePollResults and subscribeWordCloud.
     */
    private var hideResultsChannel: ChannelManager.Channel? = null
    private var pollExecutedChannel: ChannelManager.Channel? = null
    private var pollResultsChannel: ChannelManager.Channel? = null
    private var wordCloudChannel: ChannelManager.Channel? = null
    private var pollExecutionUpdateChannel: ChannelManager.Channel? = null

    /**
     * Shared by the metadata listener and the channel callbacks; getAndSet hands back the previous
     * value and stores the new one in one step, which is what the "is this new" checks compare
     * against.
     */
    private val currentPollExecution = AtomicReference<PollExecution?>()
    private val currentQuestion = AtomicReference<Question?>()

    private val signalListener = object : SignalListener {
        override fun onMetadata(payload: Map<String, Any?>?) {
            super.onMetadata(payload)
            verboseLog("metadata: $payload")

            // See if the live stream is live or not
            val isLive = payload?.get("is_live") as? Boolean
            // A missing or non-boolean is_live leaves the view's live state untouched.
            isLive?.let {
                view?.setLive(isLive)
            }

            // Poll, question and slide state is only read from the metadata while polls are disabled
            if (pollsEnabled || payload == null) {
                return
            }

            // A missing poll entry or a conversion failure both give null, which leads to a Poll
            // with no execution and so to the clearing branch below.
            val poll = runCatching {
                payload["poll"]?.let { d ->
                    ObjectMapperFactory.getMapper().convertValue<Map<String, Any?>>(d, PollMapType())
                }
            }.getOrNull()

            // Wrapping the map under the pollExecution key lets the mapper build a full Poll from
            // it; when poll is null the map holds null under that key.
            val pollData = mapper.convertValue<Poll>(mapOf("pollExecution" to poll), PollWrapperType())
            val pollExecution = pollData.pollExecution

            // If Voting is not closed or results have been revealed then show Poll
            if (pollExecution != null && (!pollExecution.votingClosed || pollExecution.showResults)) {
                // Stores the new execution before the comparisons below, so the next metadata
                // event compares against this one.
                val previousExecution = currentPollExecution.getAndSet(pollExecution)

                // Result channels are opened only when the execution id changes, so a repeated
                // metadata event for the same execution does not resubscribe; a multiple-choice
                // poll subscribes only when showResultsLive is set.
                if (previousExecution?.id != pollExecution.id) {
                    when (pollExecution.type) {
                        Type.MULTIPLE_CHOICE -> {
                            if (pollExecution.showResultsLive) {
                                subscribePollResults(pollExecution.id)
                            }
                        }
                        Type.WORD_CLOUD -> subscribeWordCloud(pollExecution.id)
                        else -> {
                        }
                    }
                }
                // True when the id changed or results just turned on: previous {id A, showResults
                // false} and new {id A, showResults true} give true, while two events for A with
                // showResults true give false.
                val newExecution = previousExecution?.id != pollExecution.id
                    || (previousExecution?.showResults == false && pollExecution.showResults)

                // Don't show the poll when its results are hidden, the execution is unchanged
                // and the live stream isn't published
                if (pollExecution.showResults || previousExecution?.id != pollExecution.id || view?.liveState() == LiveStream.State.PUBLISHED) {
                    view?.showPoll(pollData, newExecution)
                }
            } else {
                // Reached when there is no execution, or voting is closed with results hidden.
                // Clearing the cache makes the next execution count as new even if it has the same
                // id.
                currentPollExecution.set(null)
                view?.clearPoll()
                // The removed instances stay in the fields until a later subscribe replaces them.
                channelManager.removeChannel(wordCloudChannel)
                channelManager.removeChannel(pollResultsChannel)
            }

            // A missing qna entry or a failed conversion both clear the question.
            val question = runCatching {
                payload["qna"]
                    ?.let { d -> mapper.convertValue<Question>(d, QuestionType()) }
            }.getOrNull()

            if (question == null) {
                view?.clearQuestion()
            } else {
                // currentQuestion is not reset when the question is cleared, so if the same
                // question id comes back it is shown with the new flag false.
                val previousQuestion = currentQuestion.getAndSet(question)
                val sameQuestion = previousQuestion?.id == question.id
                view?.showQuestion(question, !sameQuestion)
            }

            val slide = runCatching {
                payload["slide"]
                    ?.let { d -> mapper.convertValue<Map<String, Any>>(d, SlideMapType()) }
            }.getOrNull()

            // A slideIndex that is not held as an Int gives null here, and the slide is then
            // cleared just as if it were absent.
            val slideshowId = slide?.get("slideshowDocId") as? String
            val slideIndex = slide?.get("slideIndex") as? Int

            if (slideshowId != null && slideIndex != null) {
                view?.showSlide(Slide(slideshowId, slideIndex))
            } else {
                view?.showSlide(null)
            }
        }
    }

    /**
     * Each of the three channels is removed before its replacement is added, so binding again to
     * another stream id swaps the subscriptions instead of stacking them.
     */
    override fun bind(view: LiveStreamView, liveStreamId: String) {
        this.liveStreamId = liveStreamId
        this.view = view

        Signals.hub().listeners.add(signalListener)

        channelManager.removeChannel(liveStreamChannel)
        liveStreamChannel = LiveStreamChannel(
            this,
            PUBSUB_CHANNEL_LIVE_STREAM.format(liveStreamId),
            LIVE_STREAM_APP_UPDATE_EVENT.format(liveStreamId))
        channelManager.addChannel(liveStreamChannel)

        channelManager.removeChannel(questionsChannel)
        questionsChannel = QuestionsChannel(
            this,
            PUBSUB_CHANNEL_QUESTIONS.format(liveStreamId),
            LIVE_STREAM_QUESTIONS_EVENT.format(liveStreamId))
        channelManager.addChannel(questionsChannel)

        channelManager.removeChannel(interactionChannel)
        interactionChannel = InteractionChannel(
            this,
            PUBSUB_CHANNEL_INTERACTIONS.format(liveStreamId),
            LIVE_STREAM_INTERACTION_EVENT.format(liveStreamId))
        channelManager.addChannel(interactionChannel)
    }

    /**
     * pollsEnabled and liveStreamId are kept, so a later subscribe call still formats channel
     * names with the last stream id.
     */
    override fun unbind() {
        currentPollExecution.set(null)
        currentQuestion.set(null)

        view = null

        Signals.hub().listeners.remove(signalListener)

        channelManager.removeChannel(liveStreamChannel)
        channelManager.removeChannel(interactionChannel)
        channelManager.removeChannel(pollResultsChannel)
        channelManager.removeChannel(wordCloudChannel)
        channelManager.removeChannel(questionsChannel)
        channelManager.removeChannel(pollExecutedChannel)
        channelManager.removeChannel(pollExecutionUpdateChannel)
        channelManager.removeChannel(hideResultsChannel)
    }

    /**
     * The per-poll results and word-cloud channels and the cached execution are left in place.
     */
    override fun unsubscribePolls() {
        channelManager.removeChannel(pollExecutedChannel)
        channelManager.removeChannel(pollExecutionUpdateChannel)
        channelManager.removeChannel(hideResultsChannel)
    }

    /**
     * Returns without subscribing unless setPollsEnabled(true) was called first.
     */
    override fun subscribePolls() {
        if (!pollsEnabled) {
            return
        }

        channelManager.removeChannel(pollExecutedChannel)
        pollExecutedChannel = PollExecutedChannel(
            this,
            PUBSUB_CHANNEL_EXECUTED_POLL.format(liveStreamId),
            POLL_EXECUTED_EVENT.format(liveStreamId))
        channelManager.addChannel(pollExecutedChannel)

        channelManager.removeChannel(pollExecutionUpdateChannel)
        pollExecutionUpdateChannel = PollExecutionUpdateChannel(
            this,
            PUBSUB_CHANNEL_EXECUTION_UPDATE.format(liveStreamId),
            POLL_EXECUTION_UPDATE_EVENT.format(liveStreamId)
        )
        channelManager.addChannel(pollExecutionUpdateChannel)

        channelManager.removeChannel(hideResultsChannel)
        hideResultsChannel = HiddenExecutionsChannel(
            this,
            PUBSUB_CHANNEL_HIDE_RESULTS.format(liveStreamId),
            POLL_HIDE_RESULTS_EVENT.format(liveStreamId)
        )
        channelManager.addChannel(hideResultsChannel)
    }

    /**
     * Only stores the flag; it neither opens nor closes channels, so callers pair it with
     * subscribePolls or unsubscribePolls.
     */
    override fun setPollsEnabled(pollsEnabled: Boolean) {
        this.pollsEnabled = pollsEnabled
    }

    /**
     * The channel name uses only the stream id while the event name also carries the poll id, so
     * only results for this poll arrive here; a second call replaces the previous subscription.
     */
    override fun subscribePollResults(pollId: String) {
        channelManager.removeChannel(pollResultsChannel)
        pollResultsChannel = object : ChannelManager.Channel(
            PUBSUB_CHANNEL_POLL.format(liveStreamId),
            POLL_RESULTS_EVENT.format(liveStreamId, pollId)) {
            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)
                payload?.let {
                    val poll = mapper.convertValue<Poll>(payload, PollResultsPollType())
                    val isVisible = view?.isPollVisible() == true
                    // True when results are shown or voting is closed.
                    val openVotingNoResults = poll.pollExecution?.showResults == true || poll.pollExecution?.votingClosed == true

                    // Drops the update while the poll is not visible and that flag is set: hidden
                    // view with showResults true is skipped, hidden view with voting open and
                    // results hidden is still shown.
                    if (!isVisible && openVotingNoResults) {
                        return
                    }

                    val current = currentPollExecution.get()
                    // Uses the same rule as the metadata path, but only reads currentPollExecution
                    // and never updates it.
                    val newExecution = current?.id != poll.pollExecution?.id
                        || (current?.showResults != true && poll.pollExecution?.showResults == true)
                    view?.showPoll(poll, newExecution)
                }
            }
        }
        channelManager.addChannel(pollResultsChannel)
    }

    /**
     * Handles word-cloud executions in the same way as subscribePollResults, with its own channel
     * and event names.
     */
    override fun subscribeWordCloud(pollId: String) {
        channelManager.removeChannel(wordCloudChannel)
        wordCloudChannel = object : ChannelManager.Channel(
            PUBSUB_CHANNEL_WORDCLOUD.format(liveStreamId),
            WORDCLOUD_RESULTS_EVENT.format(liveStreamId, pollId)) {
            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)
                payload?.let {
                    val poll = mapper.convertValue<Poll>(payload, WordCloudPollType())
                    val isVisible = view?.isPollVisible() == true
                    val openVotingNoResults = poll.pollExecution?.showResults == true || poll.pollExecution?.votingClosed == true

                    if ((!isVisible && openVotingNoResults)) {
                        return
                    }

                    val current = currentPollExecution.get()
                    val newExecution = current?.id != poll.pollExecution?.id
                        || (current?.showResults != true && poll.pollExecution?.showResults == true)
                    view?.showPoll(poll, newExecution)
                }
            }
        }
        channelManager.addChannel(wordCloudChannel)
    }

    /**
     * Formatted with String.format: stream id "abc" gives channel "poll_abc" and, with poll id
     * "p1", results event "abc/poll/results/p1"; the executed-poll and poll-results channels share
     * the "poll_%s" name but listen for different events.
     */
    companion object {
        private const val PUBSUB_CHANNEL_LIVE_STREAM = "liveStream_%s"
        private const val LIVE_STREAM_APP_UPDATE_EVENT = "liveStream/%s/appUpdate"
        private const val PUBSUB_CHANNEL_QUESTIONS = "questions_%s"
        private const val LIVE_STREAM_QUESTIONS_EVENT = "liveStream/%s/questions"
        private const val PUBSUB_CHANNEL_INTERACTIONS = "vm_interactions_%s"
        private const val LIVE_STREAM_INTERACTION_EVENT = "liveStream/%s/interactions"
        private const val PUBSUB_CHANNEL_EXECUTED_POLL = "poll_%s"
        private const val POLL_EXECUTED_EVENT = "%s/poll/executed"
        private const val PUBSUB_CHANNEL_EXECUTION_UPDATE = "poll_execution_update_%s"
        private const val POLL_EXECUTION_UPDATE_EVENT = "%s/poll/execution/update"
        private const val PUBSUB_CHANNEL_HIDE_RESULTS = "poll_hide-results_%s"
        private const val POLL_HIDE_RESULTS_EVENT = "%s/poll/hide-results"
        private const val PUBSUB_CHANNEL_POLL = "poll_%s"
        private const val POLL_RESULTS_EVENT = "%s/poll/results/%s"
        private const val PUBSUB_CHANNEL_WORDCLOUD = "word_cloud_%s"
        private const val WORDCLOUD_RESULTS_EVENT = "%s/word-cloud/results/%s"

        class SlideMapType : TypeReference<Map<String, Any>>()

        class QuestionType : TypeReference<Question>()
        class QuestionsType : TypeReference<List<Question>>()
        class SortedQuestionsType : TypeReference<List<Question>>()

        class LiveStreamType : TypeReference<LiveStream>()

        class PollMapType : TypeReference<Map<String, Any?>>()
        class PollWrapperType : TypeReference<Poll>()
        class PollExecutedPollType : TypeReference<Poll>()
        class PollResultsPollType : TypeReference<Poll>()
        class WordCloudPollType : TypeReference<Poll>()
        class PollExecutionUpdatePollType : TypeReference<Poll>()

        class InteractionType : TypeReference<Interaction>()

        /**
         * Forwards full live-stream updates to the view.
         */
        class LiveStreamChannel internal constructor(
            private val subscriber: LiveStreamSubscriber,
            pubSubEvent: String,
            cometdEvent: String) : ChannelManager.Channel(pubSubEvent, cometdEvent) {

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                // After a reconnect, pushed updates may have been missed, so the view is asked to
                // refresh with a 5000 ms argument.
                subscriber.view?.refreshLiveStream(5000L, false)
            }

            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)

                // Payloads without a liveStream entry are ignored.
                if (payload["liveStream"] != null) {
                    val data = payload["liveStream"]
                    val liveStream = subscriber.mapper.convertValue<LiveStream>(data,
                        LiveStreamType())
                    subscriber.view?.updateLiveStream(liveStream)
                }
            }
        }

        class QuestionsChannel internal constructor(
            private val subscriber: LiveStreamSubscriber,
            pubSubEvent: String,
            cometdEvent: String) : ChannelManager.Channel(pubSubEvent, cometdEvent) {

            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)
                // Either list may be missing and is then sent as an empty list; when both are
                // missing the view is not called.
                val data = payload["questions"] as? List<Map<String, Any?>>?
                val data2 = payload["questionsSortedByUpvotes"] as? List<Map<String, Any?>>?
                if (data == null && data2 == null) {
                    return
                }

                subscriber.view?.showQuestions(
                    subscriber.mapper.convertValue(data ?: emptyList<Any>(), QuestionsType()),
                    subscriber.mapper.convertValue(data2 ?: emptyList<Any>(), SortedQuestionsType()))
            }
        }

        class InteractionChannel internal constructor(
            private val subscriber: LiveStreamSubscriber,
            pubSubEvent: String,
            cometdEvent: String) : ChannelManager.Channel(pubSubEvent, cometdEvent) {

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                // Called with true and 5000 ms after a reconnect.
                subscriber.view?.showInteraction(true, 5000L)
            }

            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)

                // The whole payload, not a nested entry, is converted into the Interaction.
                subscriber.view?.showInteraction(interaction = subscriber.mapper.convertValue<Interaction>(payload,
                    InteractionType()))
            }
        }

        class PollExecutedChannel internal constructor(
            private val subscriber: LiveStreamSubscriber,
            pubSubEvent: String,
            cometdEvent: String) : ChannelManager.Channel(pubSubEvent, cometdEvent) {

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                // After a reconnect the view is asked to schedule a refresh with a 5000 ms
                // argument.
                subscriber.view?.scheduleRefresh(5000L)
            }

            /**
             * Opens the results or word-cloud channel matching the executed poll's type, then
             * always shows the poll as new; currentPollExecution is not updated here.
             */
            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)

                val poll = subscriber.mapper.convertValue<Poll>(payload, PollExecutedPollType())
                val id = poll?.pollExecution?.id
                if (id != null) {
                    when (poll?.pollExecution?.type) {
                        Type.MULTIPLE_CHOICE -> subscriber.subscribePollResults(id)
                        Type.WORD_CLOUD -> subscriber.subscribeWordCloud(id)
                        else -> {
                        }
                    }
                }

                subscriber.view?.showPoll(poll, true)
            }
        }

        class PollExecutionUpdateChannel internal constructor(
            private val subscriber: LiveStreamSubscriber,
            pubSubEvent: String,
            cometdEvent: String) : ChannelManager.Channel(pubSubEvent, cometdEvent) {

            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)

                // Replaces the cached execution, with null if the payload has none, then shows the
                // poll as new.
                val poll = subscriber.mapper.convertValue<Poll>(payload, PollExecutionUpdatePollType())
                subscriber.currentPollExecution.set(poll?.pollExecution)
                subscriber.view?.showPoll(poll, true)
            }
        }

        class HiddenExecutionsChannel internal constructor(
            private val subscriber: LiveStreamSubscriber,
            pubSubEvent: String,
            cometdEvent: String) : ChannelManager.Channel(pubSubEvent, cometdEvent) {

            override fun onSignalReceived(payload: Map<String, Any?>) {
                super.onSignalReceived(payload)

                // runCatching is inline, so the returns inside leave onSignalReceived, and any
                // exception thrown in the block is discarded.
                runCatching {
                    // Nothing is hidden while no execution is cached.
                    if (subscriber.currentPollExecution.get() == null) {
                        return
                    }

                    // A missing or non-list hiddenExecutionsIds entry ends handling without
                    // calling the view.
                    val executions = payload["hiddenExecutionsIds"] as? List<String> ?: return
                    subscriber.view?.hideExecutions(executions)
                }
            }
        }
    }
}
