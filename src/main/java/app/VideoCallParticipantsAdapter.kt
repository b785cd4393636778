/*
 * A RecyclerView adapter that shows call participants as tiles in a grid. Tiles fill their views
 * only while bindingEnabled is true. In this class, only bindVisibleItems sets that flag to true,
 * and it runs when scrolling goes idle with at least one fully visible item. On a
 * GridLayoutManager, the span lookup gives the first item a full row, and a trailing single item
 * as well. Holders react to audio and video callbacks, and are removed as criteria listeners when
 * detached or recycled.
 */
package app

import o.Injection
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import java.util.concurrent.atomic.AtomicBoolean
import o.getParagraphs
import o.newIntentHandleExecutor
import o.writeObject

/**
 * criteria defaults to Injection.criteria. Each holder's registration with it is dropped on
 * rebind, detach and recycle.
 */
internal class VideoCallParticipantsAdapter(
    private val host: ParticipantGridHost,
    private val criteria: Criteria = Injection.criteria
) : getParagraphs<CallParticipant, VideoCallParticipantsAdapter.MeetingViewHolder>(DiffCallback()) {

    /**
     * Set only between attach and detach. While it is null, bindVisibleItems does nothing.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Gate checked by MeetingViewHolder.bind. It starts false and is reset on detach from the
     * RecyclerView.
     */
    val bindingEnabled = AtomicBoolean(false)
    /**
     * Translated once at construction. It is shown as the name on the local participant's tile.
     */
    private val youLabel = Injection.getLocalizer().translate("conversation_nav.details.you")

    init {
        // Ids come from getItemId below.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: MeetingViewHolder, position: Int) {
        // The item is stored before bind, so later calls from bindVisibleItems can reuse it. bind
        // returns at once while the gate is off.
        holder.item = native_onBookmarkMouseUpEvent.onScreenBlur[position]
        holder.bind()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_single, parent, false)
        // Each tile starts at half the parent's width, e.g. a 1080 px parent gives 540 px.
        view.layoutParams.width = parent.width/2
        return MeetingViewHolder(view).apply {
            // When the container's params are this type, K is set to half the inner height minus
            // one dp in pixels. For example, height 2000, padding 40 + 40 and density 2.75 give
            // 1920 / 2 - 2 = 958.
            when (val params = binding.videoContainer.layoutParams) {
                is writeObject.findIgnoreUnknownProperties -> params.K = (parent.height - parent.paddingBottom - parent.paddingTop) / 2 - (Resources.getSystem().displayMetrics.density * 1f).toInt()
            }
        }
    }
    override fun onViewDetachedFromWindow(holder: MeetingViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clearing the container and dropping the listener here, and again on recycle, keeps a
        // reused holder from showing or hearing the previous participant.
        holder.binding.videoContainer.removeAllViews()
        criteria.removeListener(holder)
    }
    override fun onViewRecycled(holder: MeetingViewHolder) {
        super.onViewRecycled(holder)
        holder.binding.videoContainer.removeAllViews()
        criteria.removeListener(holder)
    }

    /**
     * The id is the hash of the participant's id widened to Long, so it stays stable while that id
     * is unchanged.
     */
    override fun getItemId(position: Int): Long = native_onBookmarkMouseUpEvent.onScreenBlur[position].id.hashCode().toLong()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = spanSizeLookup
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = null
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = null
        // After reattaching, tiles stay unbound until the next idle scroll state turns the gate
        // on.
        bindingEnabled.set(false)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            DebugLog.log("state: $newState")
            // Only the idle state triggers binding, so tiles are not bound during drags or flings.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                bindVisibleItems()
            }
        }
    }

    private fun bindVisibleItems() {
        recyclerView?.let { rv ->
            (rv.layoutManager as? GridLayoutManager)?.let {
                val first = it.findFirstCompletelyVisibleItemPosition()
                // The range starts at the first fully visible item but ends at the last partly
                // visible one. For example, first 2 and last 5 bind positions 2 through 5.
                val last = it.findLastVisibleItemPosition()
                DebugLog.log("first: $first, last: $last")
                // Off when the first fully visible position is -1, i.e. no item is fully
                // visible.
                bindingEnabled.set(first >= 0)
                if (bindingEnabled.get()) {
                    DebugLog.log("binding")
                    for (p in first..last) {
                        // A failure at one position is swallowed so that the remaining positions
                        // are still bound.
                        try {
                            bindHolder(rv, p)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    private fun bindHolder(rv: RecyclerView, position: Int) {
        // The result is null for positions that are not laid out, so those are skipped.
        rv.findViewHolderForAdapterPosition(position)?.let {
            (it as? MeetingViewHolder)?.bind()
        }
    }

    private val spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when {
                position == 0 -> 2
                // The first item fills a row, and so does a last item that follows an even
                // position, e.g. 6 items: 0 full, 1-2, 3-4, 5 full.
                isRowEnd(position - 1) -> 2
                else -> 1
            }
        }
    }

    // True when the item after [position] is the last one and has to fill the whole row.
    private fun isRowEnd(position: Int): Boolean {
      // With 6 items, isRowEnd(4) is true because 6 - 5 = 1, so position 5 spans 2. With 2 items,
      // isRowEnd(0) is true, so both rows are full. A negative or odd position gives false.
      return if (itemCount == 0 || (position % 2 != 0)) false else (itemCount - (position + 1)) == 1
    }

    internal inner class MeetingViewHolder(view: View) : RecyclerView.ViewHolder(view), Criteria.Listener {
        /**
         * Null until onBindViewHolder runs. While it is null, bindItem does nothing.
         */
        var item: CallParticipant? = null
        val binding = RowVideoCallSingleBinding.bind(itemView)

        fun bind() {
            // While the gate is off, no view, listener or click handler is touched.
            if (!bindingEnabled.get()) return
            itemView.setOnClickListener(viewClickListener)
            bindItem(item)
        }

        private fun bindItem(item: CallParticipant?) {
            item?.let {
                // Any earlier criteria registration is dropped before the new item is wired, so
                // rebinding does not stack listeners.
                criteria.removeListener(this)
                // Remote participants show their display name, and the local one shows youLabel.
                binding.name.text = if (it.isRemote) { it.displayName } else { youLabel }
                CallParticipant.attachViewTo(it, binding.videoContainer)
                // Audio and video changes for this mediaId arrive through the callbacks below.
                it.mediaState.addListener(this, it.mediaId)
                bindStatus(it)
            }
        }

        private fun bindStatus(e: CallParticipant) {
            val micOn = e.isAudioEnabled()
            val videoOn = e.isVideoEnabled()
            // With the mic off, the mic-off icon is shown and the activity indicator is hidden
            // through onAudioLevelChanged(0f). With the mic on, the start drawable is cleared.
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(if (micOn) { 0 } else {
                onAudioLevelChanged(0f)
                R.drawable.ic_mic_off_mini
            }, 0, 0, 0)
            // The initials label follows the inverse of the video state.
            binding.shortName.setVisibleOrInvisible(!videoOn)
            binding.shortName.text = e.initials
        }

        private val viewClickListener = View.OnClickListener {
            // Every tile click passes null, so the handler is not told which participant was
            // tapped.
            host.tileClickHandler.handle(null)
        }

        override fun onAudioLevelChanged(level: Float) {
            // Any nonzero level shows the activity indicator, and 0f hides it.
            binding.active.setVisibleOrInvisible(level != 0f)
        }

        override fun onVideoStateChanged(enabled: Boolean) {
            binding.shortName.setVisibleOrInvisible(!enabled)
        }

        override fun onAudioStateChanged(enabled: Boolean) {
            // This mirrors bindStatus: muting also hides the activity indicator.
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(if(enabled) { 0 } else {
                onAudioLevelChanged(0f)
                R.drawable.ic_mic_off_mini
             }, 0, 0, 0)
        }
    }

    class DiffCallback : newIntentHandleExecutor.ProtoBufTypeBuilder<CallParticipant>() {
        /**
         * Identity uses full equality, while content changes are detected through contentState().
         */
        override fun areItemsTheSame(oldItem: CallParticipant, newItem: CallParticipant): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: CallParticipant, newItem: CallParticipant): Boolean = oldItem.contentState() == newItem.contentState()
    }
}
