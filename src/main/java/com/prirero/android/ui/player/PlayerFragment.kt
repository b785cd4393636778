/*
 * Full-screen playback screen that borrows the player owned by a shared repository instead of
 * creating its own. The stream URI, video id and sound-controls flag are read in onViewCreated,
 * with saved state taking precedence over arguments. Each onStart attaches the view and this
 * fragment as a listener to the repository's controller, and each onStop detaches them. When the
 * activity is not just changing configuration, onStop also restores the mute state recorded at
 * first creation and resets an inactive player. The subtitle button toggles a single caption
 * directly and opens a bottom sheet otherwise. The sheet's listener classes write back into
 * showSubtitles.
 */
package com.prirero.android.ui.player

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.media3.common.C
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPlayerBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.functions.ResetNavigationFunction
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.google.android.material.snackbar.Snackbar
import java.util.UUID
import o.AnalyticsTracker
import o.Page as Caption
import o.PlaybackListener
import o.PlayerControlsListener
import o.RepositoryHolder
import o.setVisibleOrGone

class PlayerFragment : CoreFragment(R.layout.fragment_player),
    PlaybackListener {

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var _binding: FragmentPlayerBinding? = null
    /**
     * Whether the player was muted before this screen first appeared, so onStop can undo any
     * toggling done here.
     */
    private var initialMutedValue = false
    private var uri: String? = null
    private var videoId: String? = null
    private var showSoundControls: Boolean = false
    private var snackbar: Snackbar? = null
    private var captions: List<Caption> = listOf()
    /**
     * Written here and by the caption listener classes, and pushed to the player view after each
     * change.
     */
    internal var showSubtitles: Boolean = false;

    /**
     * Throws NullPointerException outside the view's lifetime.
     */
    internal val binding: FragmentPlayerBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the current volume is read, and a volume of exactly 0f counts as
        // muted. On recreation the saved value is used instead, so a mute toggled by the previous
        // instance is not mistaken for the initial state.
        initialMutedValue = if (savedInstanceState == null) {
            val repo = RepositoryHolder.instance
            repo?.repository?.run {
                player.volume == 0f
            } ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        } else {
            savedInstanceState.getBoolean(INITIAL_MUTED_KEY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPlayerBinding.bind(view)
        uri = savedInstanceState?.getString(URI_KEY) ?: arguments?.getString(URI_KEY)
        videoId = savedInstanceState?.getString(VIDEO_ID_KEY)
            ?: arguments?.getString(VIDEO_ID_KEY)
        // Falls back to false when there are no arguments. With saved state, a missing key also
        // reads as false.
        showSoundControls = (if (savedInstanceState != null) {
            savedInstanceState.getBoolean(SOUND_KEY)
        } else {
            arguments?.getBoolean(SOUND_KEY)
        }) ?: false


        // The button stays hidden until initViews learns whether the stream has cues.
        binding.playerView.subtitlesButton?.visibility = View.GONE
    }

    override fun onMutedStateChanged(muted: Boolean) {
        super.onMutedStateChanged(muted)
        binding.buttonMutePlayer.isSelected = muted
    }

    /**
     * Runs on every onStart, so the listener added below is paired with its removal in onStop. It
     * throws if the repository is missing.
     */
    private fun initViews() {
        val binding = binding

        val repo = RepositoryHolder.instance
        val controller = repo?.repository
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        controller.apply {
            // The media source is only replaced when a URI was supplied.
            this@PlayerFragment.uri?.let { setMediaSource(it) }
            val playerView = binding.playerView

            listeners.add(this@PlayerFragment)
            playerView.setController(this)

            binding.playerView.setListener(playerViewListener)

            // The caption list is captured so that onSubtitlesClicked can decide between toggling
            // and showing the sheet.
            val hasSubtitles = controller.hasCues;
            playerView.subtitlesButton?.visibility = if (hasSubtitles) View.VISIBLE else View.GONE
            this@PlayerFragment.captions = controller.pages;

            binding.playerView.setShowControls(true)
        }

        binding.toolbar.setNavigationOnClickListener {
            val ctrl = NavHostFragment.findNavController(this)
            // navigateUp returns false when there is nothing to pop, for example when this is the
            // start destination, and navigation is then reset.
            if (!ctrl.navigateUp()) {
                ResetNavigationFunction().execute(this)
            }
        }
        val muted = controller.player.volume == 0f
        binding.buttonMutePlayer.apply {
            setVisibleOrGone(showSoundControls)
            isSelected = muted
            setOnClickListener {
                togglePlayerSound()
            }
        }
        // This runs after the cue check above, so showing sound controls hides the subtitles
        // button even when cues exist.
        if (showSoundControls) binding.playerView.subtitlesButton?.visibility = View.GONE
    }

    /**
     * A volume of 0f unmutes and any other volume mutes.
     */
    private fun togglePlayerSound() {
        val repo = RepositoryHolder.instance
        repo?.repository?.apply {
            val isPlayerMuted = player.volume == 0f
            setMuted(!isPlayerMuted)
        } ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
    }

    override fun onStart() {
        super.onStart()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Rotation is allowed only while the fragment is resumed, and portrait is forced again on
        // pause.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onPause() {
        super.onPause()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStop() {
        super.onStop()
        // Undoes what initViews attached, so the shared controller keeps no reference to this
        // fragment or its view.
        binding.playerView.controller?.listeners?.remove(this)
        binding.playerView.setListener(null)
        binding.playerView.setController(null)


        // During a configuration change the player is left as is for the recreated fragment.
        // Otherwise the original mute state is restored, and if the repository is not active its
        // surface is cleared and it is reset.
        activity?.takeIf { !it.isChangingConfigurations }?.also {
            RepositoryHolder.instance?.repository?.run {
                setMuted(initialMutedValue)
                if (!isActive) {
                    player.clearVideoSurface()
                    reset()
                }
            } ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        uri?.let { outState.putString(URI_KEY, it) }
        videoId?.let { outState.putString(VIDEO_ID_KEY, it) }
        outState.putBoolean(SOUND_KEY, showSoundControls)
        // Persisted so that a recreated instance restores the mute state from before the first
        // instance, not the current one.
        outState.putBoolean(INITIAL_MUTED_KEY, initialMutedValue)
    }

    override fun onSubtitlesTracksInfoChanged(textTracks: List<Caption>) {
        super.onSubtitlesTracksInfoChanged(textTracks)
        val hasSubtitles = textTracks.isNotEmpty()
        // Any non-empty list shows the button, even when sound controls previously hid it.
        binding.playerView.subtitlesButton?.visibility = if (hasSubtitles) View.VISIBLE else View.GONE
        captions = textTracks;
    }

    /**
     * Caption count decides the action. With exactly one caption, a tap disables text tracks if
     * subtitles are showing, or selects that caption if they are not. With zero or two or more
     * captions, the bottom sheet opens, even with an empty list.
     */
    private val playerViewListener = object : PlayerControlsListener {
        override fun onSubtitlesClicked() {
            if (captions.size == 1 && showSubtitles) {
                val repo = RepositoryHolder.instance
                val controller = repo?.repository
                if (controller != null) {
                    // turn subtitles off
                    val parametersBuilder = controller.trackSelector.parameters.buildUpon()
                    val parameters = parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build();
                    controller.trackSelector.setParameters(parameters);
                    showSubtitles = false
                    binding.playerView.setShowSubtitles(showSubtitles);
                } else {
                    throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                }
            } else if (captions.size == 1 && !showSubtitles) {
                captions.firstOrNull()?.let {
                    val controller = RepositoryHolder.instance?.repository
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                    controller.selectPage(it)
                }
                showSubtitles = true
                binding?.playerView?.setShowSubtitles(showSubtitles)
            } else {
                val fragment = CaptionsBottomSheetDialogFragment(
                    captions,
                    CaptionSelectionListener(this@PlayerFragment),
                    CaptionsOffListener(this@PlayerFragment) // Pass the listener
                )

                // Throws if the fragment is no longer attached to an activity.
                fragment.show(activity!!.supportFragmentManager, "ModalBottomSheet")
            }

        }
    }

    /**
     * Does nothing without a videoId. Each call generates a new random UUID for the network info,
     * and the event is only tracked when AnalyticsTracker.shouldTrack accepts it.
     */
    override fun sendStatistics(
        sessionId: String,
        playlistId: String?,
        uri: String?,
        type: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        bufferDuration: Int,
        currentPosition: Long,
        playlistUri: String
    ) {
        videoId?.also {
            val interfaceId = UUID.randomUUID().toString()
            val event: Event = LiveStreamEvent(
                it,
                "video",
                LiveStreamEvent.PlayerEvent(
                    source = LiveStreamEvent.PlayerEvent.Source(uri, type),
                    bufferCount = bufferCount,
                    bufferDuration = bufferDuration,
                    position = currentPosition
                ),
                LiveStreamEvent.NetworkInfo(interfaceId = interfaceId),
                sessionId,
                bitrate,
                codec,
                resolution,
                listOf(playlistUri)
            )
            val tracker = AnalyticsTracker.instance
            if (AnalyticsTracker.shouldTrack(event)) {
                tracker.track(event)
            }
        }
    }

    /**
     * Runs after onStop, so the binding is still valid here. It restores the subtitles button,
     * drops every click and controls listener, and then releases the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        snackbar = null

        binding.playerView.subtitlesButton?.visibility = View.VISIBLE
        binding.toolbar.setNavigationOnClickListener(null)
        binding.playerView.setListener(null)
        binding.buttonMutePlayer.setOnClickListener(null)
        _binding = null
    }

    /**
     * These keys are shared by the navigation arguments and the saved instance state.
     */
    companion object {
        const val URI_KEY = "com.prirero.android.ui.player.uri"
        const val VIDEO_ID_KEY = "com.prirero.android.ui.player.videoId"
        const val SOUND_KEY = "com.prirero.android.ui.player.sound"
        private const val INITIAL_MUTED_KEY = "com.prirero.android.ui.player.initialMuted"

        @JvmStatic
        fun playerArgs(streamUri: String, videoId: String?): Bundle = playerArgs(streamUri, videoId, false)

        @JvmStatic
        fun playerArgs(streamUri: String, videoId: String?, showSoundControls: Boolean): Bundle = bundleOf(
            URI_KEY to streamUri,
            VIDEO_ID_KEY to videoId,
            SOUND_KEY to showSoundControls,
            "with_toolbar" to false,
            "fullscreen" to true,
        )
    }
}
