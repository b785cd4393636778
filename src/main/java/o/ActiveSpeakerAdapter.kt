/*
 * Shows a video call's speakers in a RecyclerView that always has exactly one row, with a top slot
 * for the primary participant and a main slot for the spotlighted one. setParticipants copies the
 * list, picks the primary participant and asks for row 0 to be rebound. Binding chooses what to
 * show from embedded mode, who is speaking and how many participants there are, or starts a
 * coroutine loop that picks the spotlight again every three seconds. A scroll listener keeps
 * isAtTop up to date, and views are filled only while it is true. Detaching the view or the
 * adapter cancels the running loop through activeJob.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActiveSpeakerAdapter(
    private val speakerState: SpeakerState,
    private val speakerAnimator: SpeakerAnimator = AppDefaults.criteria,
    private val stringResolver: StringResolver = AppDefaults.stringResolver,
    private val scope: CoroutineScope = AppDefaults.defaultScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The newest auto-spotlight coroutine; cancelled when the row or the adapter is detached, and
     * before each bind done at the top.
     */
    private var activeJob: Job? = null
    /**
     * Starts true; the scroll listener updates it when scrolling stops, and it becomes false when
     * the adapter leaves its RecyclerView.
     */
    private val isAtTop: AtomicBoolean = AtomicBoolean(true)

    /**
     * First participant with no name; shown in the top slot, and labelled with youLabel because it
     * has no name.
     */
    private var primarySpeaker: CallParticipant? = null
    private var pendingSpeaker: CallParticipant? = null
    /**
     * Participant currently placed in the main slot.
     */
    private var spotlightSpeaker: CallParticipant? = null

    private val youLabel: String = stringResolver.getString("conversation_nav.details.you")

    /**
     * Adapter-owned list, so later changes to the caller's list object do not reach it.
     */
    private val participants: MutableList<CallParticipant> = mutableListOf()

    /**
     * With no unnamed participant, primarySpeaker becomes null and the top slot is left unfilled.
     * Only item 0 is notified because getItemCount is fixed at 1.
     */
    fun setParticipants(participants: List<CallParticipant>) {
        this.participants.clear()
        this.participants.addAll(participants)
        primarySpeaker = participants.firstOrNull { !it.hasName }
        if (participants.size <= 2) {
            // With two or fewer participants the list is treated as being at the top
            isAtTop.set(true)
        }
        notifyItemChanged(0)
    }

    /**
     * Every position returns the same id; with stable ids this works because there is only ever
     * one item.
     */
    override fun getItemId(position: Int): Long {
        return -758367951L
    }

    init {
        this.setHasStableIds(true)
    }

    /**
     * Sizes the row to the parent's width and its height minus vertical padding, so the single row
     * fills the visible area.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_active_speaker, parent, false)
        view.layoutParams.width = parent.width
        view.layoutParams.height = parent.height - parent.paddingTop - parent.paddingBottom
        return ActiveSpeakerViewHolder(view, this)
    }

    /**
     * Position is ignored; bind reads all its state from the adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = holder as ActiveSpeakerViewHolder
        viewHolder.bind()
    }

    /**
     * Stops the spotlight loop and clears the holder once its view leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ActiveSpeakerViewHolder
        super.onViewDetachedFromWindow(viewHolder)
        activeJob?.cancel()
        viewHolder.unbind()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        // A later bind will leave the views unfilled until a settled scroll reports position 0
        // again.
        isAtTop.set(false)
        activeJob?.cancel()
    }

    /**
     * When scrolling settles, the first completely visible position decides isAtTop. For example,
     * 0 gives true and the holder there is rebound, while 3 gives false. With a non-grid layout
     * manager, first is null and nothing changes.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            noOpLogger("state: $newState")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val first =
                    ((recyclerView.layoutManager as? GridLayoutManager)?.findFirstCompletelyVisibleItemPosition())
                if (first != null) {
                    isAtTop.set(first == 0)
                    noOpLogger("first: $first")
                    try {
                        val holder = recyclerView.findViewHolderForLayoutPosition(first)
                        if (holder is ActiveSpeakerViewHolder) {
                            holder.bind()
                        }
                    } catch (e: Exception) {
                        // Ignored
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    // ViewHolder///////////////////////////////////////////

    class ActiveSpeakerViewHolder(view: View, private val adapter: ActiveSpeakerAdapter) :
        RecyclerView.ViewHolder(view) {
        /**
         * View binding for the row layout, created once per holder.
         */
        private val binding: RowVideoCallActiveSpeakerBinding = RowVideoCallActiveSpeakerBinding.bind(view)

        /**
         * When isAtTop is false, only the click listener is set and the views keep their earlier
         * content. In the branch order, embedded mode wins, then a speaking participant, then the
         * participant count. For example, three participants with nobody speaking fall through to
         * scheduleAutoSpotlight.
         */
        fun bind() {
            unbind()
            itemView.setOnClickListener(SpeakerClickListener(adapter))
            if (adapter.isAtTop.get()) {
                // Only announce speakers when at top.

                // Cancel any running spotlight
                adapter.activeJob?.cancel()
                unbind()
                itemView.setOnClickListener(SpeakerClickListener(adapter))

                // The top area shows when embedded or when there are at least two participants.
                ViewVisibility.setVisibleOrGone(
                    binding.wrapTopContainer,
                    (adapter.speakerAnimator.isEmbedded || adapter.participants.size > 1)
                )
                ViewVisibility.setVisibleOrGone(binding.embeddedLabel, adapter.speakerAnimator.isEmbedded)
                ViewVisibility.setVisibleOrGone(binding.mainContainer, !adapter.speakerAnimator.isEmbedded)
                ViewVisibility.setVisibleOrGone(binding.mainShortName, !adapter.speakerAnimator.isEmbedded)
                ViewVisibility.setVisibleOrGone(binding.mainName, !adapter.speakerAnimator.isEmbedded)

                val firstActiveParticipant = adapter.participants.firstOrNull { it.isSpeaking }

                when {
                    adapter.speakerAnimator.isEmbedded -> {
                        // When embedded, only the primary participant is shown, the speaker is not.
                        adapter.primarySpeaker?.let { showTopSpeaker(it) }
                        binding.embeddedLabel.text = adapter.stringResolver.getString("video_calls.embedded.label")
                    }

                    firstActiveParticipant != null -> {
                        adapter.primarySpeaker?.let { showTopSpeaker(it) }
                        adapter.spotlightSpeaker = firstActiveParticipant
                        showMainSpeaker(firstActiveParticipant)
                    }

                    adapter.participants.size <= 1 -> {
                        adapter.primarySpeaker?.let { showMainSpeaker(it) }
                    }

                    // Needs at least one named participant, since first throws if neither has a
                    // name.
                    adapter.participants.size == 2 -> {
                        adapter.primarySpeaker?.let { showTopSpeaker(it) }
                        val second = adapter.participants.first { it.hasName }
                        showMainSpeaker(second)
                        adapter.spotlightSpeaker = second
                    }

                    else -> {
                        scheduleAutoSpotlight()
                    }
                }
            }
        }

        /**
         * Callbacks for the top slot: alpha toggles the active highlight, and the short name is
         * hidden while shouldShow is true.
         */
        private val topListener: SpeakerAnimator.Listener = object : SpeakerAnimator.Listener {
            override fun onAlpha(alpha: Float) {
                setVisibleIfNonZero(binding.topActive, alpha)
            }

            override fun onShortName(shouldShow: Boolean) {
                setVisibleUnless(binding.topShortName, shouldShow)
            }

            // Hides the highlight at once instead of waiting for an alpha of zero.
            override fun onSpeaking(isSpeaking: Boolean) {
                if (!isSpeaking) {
                    // Immediately remove the speaker light
                    setVisibleIfNonZero(binding.topActive, 0F)
                }
                setMicIconState(binding.topName, isSpeaking)
            }
        }
        /**
         * The main slot has no active highlight, so alpha updates are ignored.
         */
        private val mainListener: SpeakerAnimator.Listener = object : SpeakerAnimator.Listener {
            override fun onAlpha(alpha: Float) {
            }

            override fun onShortName(shouldShow: Boolean) {
                setVisibleUnless(binding.mainShortName, shouldShow)
            }

            override fun onSpeaking(isSpeaking: Boolean) {
                setMicIconState(binding.mainName, isSpeaking)
            }
        }

        /**
         * Called at the start of bind and scheduleAutoSpotlight and on detach, so each bind starts
         * with no click listener.
         */
        fun unbind() {
            itemView.setOnClickListener(null)
            adapter.speakerAnimator.removeListener(topListener)
            adapter.speakerAnimator.removeListener(mainListener)
        }

        /**
         * Attaches the participant's video to the top container and registers topListener under
         * the participant's key. The short name is visible only when there is no video, and the
         * mic-off icon shows when the mic is off; 0 means no drawable.
         */
        private fun showTopSpeaker(participant: CallParticipant) {
            participant.attachView(binding.topContainer, true)
            binding.topName.text = if (participant.hasName) participant.name else adapter.youLabel
            binding.topShortName.text = participant.shortName
            participant.animationGroup.addListener(topListener, participant.key)
            // Take care of initial state
            ViewVisibility.setVisibleOrInvisible(binding.topShortName, !participant.hasVideo())
            binding.topName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (participant.isMicOn) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
            )
        }

        /**
         * Same as showTopSpeaker but for the main slot, attaching through
         * CallParticipant.attachViewTo and using mainListener.
         */
        private fun showMainSpeaker(participant: CallParticipant) {
            CallParticipant.attachViewTo(participant, binding.mainContainer)
            binding.mainName.text = if (participant.hasName) participant.name else adapter.youLabel
            binding.mainShortName.text = participant.shortName
            participant.animationGroup.addListener(mainListener, participant.key)
            // Take care of initial state
            ViewVisibility.setVisibleOrInvisible(binding.mainShortName, !participant.hasVideo())
            binding.mainName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (participant.isMicOn) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
            )
        }

        /**
         * Each pass chooses the speaking participant first. Otherwise it takes the first
         * non-primary participant whose key is in its own animationGroup keys, then the first
         * named one, and throws if none match. It shows that participant, waits three seconds and
         * runs again. The repeat checks isAtTop again, so the loop ends once the list is no longer
         * at the top.
         */
        private fun scheduleAutoSpotlight() {
            unbind()
            itemView.setOnClickListener(SpeakerClickListener(adapter))
            if (adapter.isAtTop.get()) {
                adapter.primarySpeaker?.let { showTopSpeaker(it) }
                // Replaces activeJob, so cancelling activeJob only reaches the most recent pass.
                adapter.activeJob = adapter.scope.launch {
                    val current = adapter.participants
                        .firstOrNull { it.isSpeaking }

                    val next = current
                        // Swap to speaking participant immediately
                        ?: (adapter.participants.firstOrNull {
                            it != adapter.primarySpeaker && it.animationGroup.keys.contains(it.key)
                        })
                        // If there is no one active, look at the participant with a name
                        ?: adapter.participants.firstOrNull { it.hasName }
                        ?: throw NoSuchElementException("Collection contains no element matching the predicate.")

                    adapter.pendingSpeaker = current
                    adapter.spotlightSpeaker = next

                    showMainSpeaker(next)

                    // The wait suspends on the injected dispatcher (IO by default) and then
                    // returns to the scope's context.
                    withContext(adapter.dispatcher) {
                        delay(3_000)
                    }

                    // Launches a new coroutine in the adapter's scope; the current one then
                    // completes.
                    scheduleAutoSpotlight()
                }
            }
        }

        companion object {
            /**
             * Removes the callback set on speakerState.
             */
            fun clearSpeakerListener(adapter: ActiveSpeakerAdapter) {
                adapter.speakerState.callback.setCallback(null)
            }

            /**
             * Alpha 0 makes the view invisible; any other value makes it visible.
             */
            fun setVisibleIfNonZero(view: View, alpha: Float) {
                ViewVisibility.setVisibleOrInvisible(view, alpha != 0F)
            }

            /**
             * Shows the mic-off drawable at the start side when the mic is off, and no drawable
             * when it is on.
             */
            fun setMicIconState(view: TextView, isMicON: Boolean) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isMicON) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
                )
            }

            /**
             * Inverted flag: true hides the view as invisible, false shows it.
             */
            fun setVisibleUnless(view: View, visible: Boolean) {
                ViewVisibility.setVisibleOrInvisible(view, !visible)
            }
        }
    }
}
