/*
 * Wraps a media3 PlayerView that fills this ConstraintLayout, then finds its control widgets by id
 * inside the player view's layout. Clicks on fullscreen and subtitles, and changes in controller
 * visibility, go to a PlayerControlsListener. setController moves the cue listener and this view's
 * playback listener from the old StreamPlayer to the new one, then syncs the mute button. Playback
 * callbacks update the mute, buffering and live-stream controls. Cues from the player are
 * re-centered before they reach the subtitle view.
 */
package o

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.prirero.player.R

/**
 * A view for controlling [VideoPlayer]. This view can contain a video view for displaying the media
 * associated to a player.
 */
class PlayerControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlaybackListener {

    /**
     * Created in init and added as the only child here. Any id missing from its layout leaves the
     * matching field null, and the code treats each such field as optional.
     */
    private val playerView: PlayerView
    private val controlsContainer: ConstraintLayout?
    private val playButton: ImageButton?
    private val pauseButton: ImageButton?

    private val positionView: TextView?

    private val durationView: TextView?

    private val progressView: View?

    private val bufferingView: View?

    private var listener: PlayerControlsListener? = null
    /**
     * Public for Java callers, but assigning it directly skips the listener rewiring that
     * setController does.
     */
    @JvmField
    var controller: StreamPlayer? = null
    val fullscreenButton: ImageButton?
    val subtitlesButton: ImageButton?
    private val muteButton: ImageButton?
    private val subtitlesView: SubtitleView?

    init {
        playerView = PlayerView(context, attrs, defStyleAttr)
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 0 is ConstraintLayout's PARENT_ID, so the player view is pinned to this layout's top and
        // bottom.
        params.topToTop = 0
        params.bottomToBottom = 0
        addView(playerView, params)
        // Reports true only for VISIBLE, so both INVISIBLE and GONE count as hidden.
        playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { this.listener?.onControlsVisibilityChanged(it == View.VISIBLE) })

        // If the container is absent, every control looked up through it is null, and the
        // live-stream removal in onPlayerStateChanged changes nothing.
        controlsContainer = playerView.findViewById(R.id.controls_container)
        playButton = controlsContainer?.findViewById(R.id.exo_play)
        pauseButton = controlsContainer?.findViewById(R.id.exo_pause)
        positionView = controlsContainer?.findViewById(R.id.exo_position)
        durationView = controlsContainer?.findViewById(R.id.exo_duration)
        progressView = controlsContainer?.findViewById(R.id.exo_progress)
        bufferingView = controlsContainer?.findViewById(R.id.exo_buffering)
        fullscreenButton = playerView.findViewById(R.id.controls_fullscreen_button)
        subtitlesButton = playerView.findViewById(R.id.controls_subtitles_button)
        muteButton = playerView.findViewById(R.id.exo_mute)
        subtitlesView = playerView.findViewById(R.id.exo_subtitles)
        fullscreenButton?.setOnClickListener { listener?.onFullscreenClicked() }
        subtitlesButton?.setOnClickListener { listener?.onSubtitlesClicked() }
        // A selected button means muted, so clicking a selected button asks for unmute. The
        // selection itself is updated later in onMutedStateChanged.
        muteButton?.setOnClickListener { this.controller?.setMuted(!it.isSelected) }
        // Lets this view take touches and focus, including in touch mode.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setListener(listener: PlayerControlsListener?) {
        this.listener = listener
    }

    fun setController(value: StreamPlayer?) {
        // Detaching from the old player and controller first stops the previous player from
        // pushing cues or playback events here after the swap.
        playerView.player?.removeListener(cuesListener)
        this.controller?.listeners?.remove(this)
        this.controller = value
        // Passing null clears the player, so the cue listener below is not attached.
        playerView.setPlayer(value?.player)
        playerView.player?.addListener(cuesListener)
        this.controller?.apply {
            this.listeners.add(this@PlayerControlsView)
            // Only a volume of exactly 0f marks the button as muted; 0.01f shows unmuted.
            muteButton?.isSelected = player.getVolume() == 0f
        }
    }

    fun setShowControls(value: Boolean) {
        playerView.setUseController(value)
    }

    /**
     * Also applied to the inner player view so both change visibility together.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        this.playerView.visibility = visibility
    }

    override fun onPlayerStateChanged() {
        super.onPlayerStateChanged()
        // Runs only for live streams. The play, pause, position, progress, duration and buffering
        // views are removed from the container, and nothing in this class adds them back.
        this.controller?.takeIf { it.isLiveStream() }?.apply {
            controlsContainer?.removeView(playButton)
            controlsContainer?.removeView(pauseButton)
            controlsContainer?.removeView(positionView)
            controlsContainer?.removeView(progressView)
            controlsContainer?.removeView(durationView)
            controlsContainer?.removeView(bufferingView)
        }
    }

    override fun onMutedStateChanged(muted: Boolean) {
        super.onMutedStateChanged(muted)
        muteButton?.isSelected = muted
    }

    fun setResizeModeToZoom() {
        playerView.setResizeMode(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
    }

    fun setShowSubtitles(show: Boolean) {
        subtitlesView?.visibility = if (show) View.VISIBLE else View.GONE
        // The icon follows the same flag as the subtitle view, so both stay in step.
        val iconId = if (show) R.drawable.ic_caption_on else R.drawable.ic_caption_off
        subtitlesButton?.setImageResource(iconId)
    }

    override fun onBufferingChanged(visible: Boolean) {
        super.onBufferingChanged(visible)
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        bufferingView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Initialized after the init block, in declaration order. Only setController uses it, once
     * construction has finished.
     */
    private val cuesListener = object : Player.Listener {
        override fun onCues(list: List<Cue>) {
            super.onCues(list)
            // Each cue is copied with center alignment, so a cue that arrives left-aligned is
            // shown centered; any other cue fields are kept by buildUpon.
            subtitlesView?.setCues(list.map {
                it.buildUpon().apply {
                    setTextAlignment(Layout.Alignment.ALIGN_CENTER)
                }.build()
            })
        }
    }
}
