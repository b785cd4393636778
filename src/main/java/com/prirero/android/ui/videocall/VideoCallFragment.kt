/*
 * Runs the video-call screen: it reuses or connects the call session held by the coordinator,
 * shows stream items in a two-row horizontal grid, and wires the call controls. onCreate must run
 * first, because it fills the token, API key and session id that the view model's factory reads
 * the first time viewModel is touched. onViewCreated then binds the views, starts observing
 * events, stream items and dialog results, and resolves the session. Camera and microphone buttons
 * go through a permission check and an optional rationale dialog before they flip the publisher's
 * flags and notify the coordinator. Entering picture-in-picture detaches the grid adapter and
 * starts a looping coroutine that refreshes one tile; leaving it rebinds the adapter after a short
 * delay.
 */
package com.prirero.android.ui.videocall

import o.Injection
import o.PrireRoApplication
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ActiveSpeakerAdapter
import o.DeviceUtils
import o.VideoCallCoordinator
import o.VideoCallViewModel
import app.DotsIndicatorDecoration
import app.PermissionRationale
import app.PermissionUtils
import app.SessionSignalListener
import app.StreamItem
import app.VideoCallHost
import app.VideoPageAdapter
import app.openUrl
import app.setVisibleOrGone
import app.setVisibleOrInvisible
import com.opentok.android.Session
import com.prirero.android.R
import com.prirero.android.databinding.FragmentVideoCallBinding
import com.prirero.android.fragments.CoreFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.onIceGatheringChange
import o.setPasswordLoginSupported
import o.setPreventCornerOverlap
import o.setTrafficClass
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The coordinator defaults to the one from Injection. The buttons and publisher calls use this
 * reference, while session setup in onViewCreated goes through viewModel.videoCallCoordinator.
 */
class VideoCallFragment(
    private val videoCallCoordinator: VideoCallCoordinator = Injection.videoCallCoordinator()
) : CoreFragment(R.layout.fragment_video_call) {

    /**
     * Non-null access to the binding; it throws if used before onViewCreated or after
     * onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private var _binding: FragmentVideoCallBinding? = null

    /**
     * The picture-in-picture refresh loop started by updatePipView; it is cancelled when that mode
     * ends.
     */
    private var job: Job? = null

    /**
     * The pending delayed adapter rebind from lateBindAdapter; each new call cancels the previous
     * one.
     */
    private var recyclerViewJob: Job? = null

    // Scroll to the video page only the first time it gets items
    private val forceScroll = AtomicBoolean(true)

    /**
     * These are set in onCreate from saved state, then arguments, and become an empty string when
     * neither bundle has the key.
     */
    private lateinit var token: String
    private lateinit var apiKey: String
    private lateinit var sessionId: String

    /**
     * Created lazily on first access, so nothing may read viewModel before onCreate has assigned
     * the three lateinit values.
     */
    private val viewModel: VideoCallViewModel by viewModels {
        VideoCallViewModel.Factory(
            token,
            apiKey,
            sessionId
        )
    }

    /**
     * Created once per fragment instance and reused for each new view; onDestroyView removes the
     * decoration and passes null to snapHelper.
     */
    private val snapHelper = setPreventCornerOverlap()
    private val dotsDecorator = DotsIndicatorDecoration()

    /**
     * Local toggles that are restored from state and reapplied to the publisher on every
     * stream-list update in showSubscribers.
     */
    private var audioSelected: Boolean = true
    private var videoSelected: Boolean = true
    private var activeSpeakerOnScreen: Boolean = true
    private var videoPageListOnScreen: Boolean = false

    private val orientation = AtomicInteger(0)

    /**
     * Label for the local stream in the picture-in-picture tile, translated once when the fragment
     * instance is constructed.
     */
    private val you = trHelper.translate("conversation_nav.details.you")

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the fragment starts, as the Activity Result API requires.
     */
    private val cameraPermissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.any { !it.value }) {
            Toast.makeText(
                requireActivity(),
                Injection.trHelper().translate("general.camera_no_access.error_message"),
                Toast.LENGTH_SHORT
            ).show()
            return@registerForActivityResult
        }
        toggleCamera()
    }

    /**
     * Microphone counterpart of the camera launcher: any denial shows a toast, and full grant
     * toggles the microphone.
     */
    private val microphonePermissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.any { !it.value }) {
            Toast.makeText(
                requireActivity(),
                Injection.trHelper().translate("general.microphone_no_access.error_message"),
                Toast.LENGTH_SHORT
            ).show()
            return@registerForActivityResult
        }
        toggleMicrophone()
    }

    /**
     * The three adapters are lateinit fields rather than per-view values, so they and their
     * onScreen flags survive view recreation; setupViews creates each one only once.
     */
    private lateinit var activeSpeakerAdapter: ActiveSpeakerAdapter

    private lateinit var videoPageAdapter: VideoPageAdapter

    private lateinit var adapter: ConcatAdapter

    private var supportPictureInPicture: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hasToolbar = false
        // Picture-in-picture controls are offered only when the device reports the feature; a
        // detached activity counts as unsupported.
        supportPictureInPicture =
            activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true

        // Saved state takes precedence over the launch arguments, so a recreated fragment keeps
        // the values it saved in onSaveInstanceState.
        token = savedInstanceState?.getString(TOKEN_KEY) ?: arguments?.getString(TOKEN_KEY) ?: ""
        apiKey = savedInstanceState?.getString(API_KEY) ?: arguments?.getString(API_KEY) ?: ""
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY") ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY") ?: ""

        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when both bundles are null. For example, arguments without START_WITH_AUDIO give
        // audioSelected = false.
        audioSelected = savedInstanceState?.getBoolean(AUDIO_SELECTED) ?: arguments?.getBoolean(START_WITH_AUDIO) ?: true
        videoSelected = savedInstanceState?.getBoolean(VIDEO_SELECTED) ?: arguments?.getBoolean(START_WITH_VIDEO) ?: true
        // These two flags come only from saved state; a fresh start shows the active-speaker list
        // and not the page list.
        activeSpeakerOnScreen = savedInstanceState?.getBoolean(ACTIVE_SPEAKER_ON_SCREEN) ?: true
        videoPageListOnScreen = savedInstanceState?.getBoolean(VIDEO_PAGE_ON_SCREEN) ?: false
        orientation.set(activity?.requestedOrientation ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before setupViews and the subscriptions, which all read it.
        _binding = FragmentVideoCallBinding.bind(view)
        setupViews()
        subscribe()
        subscribeToFilters()

        // Reuse the coordinator's session when it belongs to this call, otherwise connect a new one
        val coordinator = viewModel.videoCallCoordinator
        // A session is reused only if it belongs to this call's sessionId; otherwise a new one
        // replaces it.
        var session = coordinator.session
        if (session == null || session.sessionId != viewModel.sessionId) {
            if (session != null) {
                // The old session is disconnected asynchronously on the coordinator's scope and
                // dispatcher, so the new session is built without waiting for that to finish.
                coordinator.scope.launch(coordinator.dispatcher) {
                    coordinator.disconnect()
                }
            }
            val newSession = Session.Builder(
                PrireRoApplication.instance,
                viewModel.apiKey,
                viewModel.sessionId
            ).build()
            // Both listeners are set before connect, so events raised while connecting reach the
            // coordinator.
            newSession.setSignalListener(SessionSignalListener(newSession, coordinator))
            newSession.setSessionListener(coordinator.sessionListener)
            newSession.connect(viewModel.token)
            coordinator.session = newSession
            session = newSession
        }
        // Hands the resolved session, reused or new, to viewModel.session through
        // effectTypeIsVoIP.
        viewModel.session.effectTypeIsVoIP(session)

        // Back presses open the hang-up dialog instead of popping the screen; the callback is
        // bound to the view lifecycle and is removed with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            showHangUpDialog()
        }
    }

    fun setupViews() {
        (binding.videoCallRecyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            // Top padding is converted from dp with the system density: at density 2.0, tablets
            // get 48 px and phones 144 px. ProtoBufTypeBuilder_4 and OverwritingInputMerger get 0
            // and -1 on tablets, and -1 and the bottom buttons barrier id on phones.
            if (DeviceUtils.isTablet()) {
                binding.videoCallRecyclerView.updatePadding(
                    top = (Resources.getSystem().displayMetrics.density * 24f).toInt(),
                    bottom = binding.videoCallRecyclerView.paddingBottom
                )
                ProtoBufTypeBuilder_4 = 0
                OverwritingInputMerger = -1
            } else {
                binding.videoCallRecyclerView.updatePadding(
                    top = (Resources.getSystem().displayMetrics.density * 72f).toInt(),
                    bottom = binding.videoCallRecyclerView.paddingBottom
                )
                ProtoBufTypeBuilder_4 = -1
                OverwritingInputMerger = binding.bottomButtonsBarrier.id
            }
        }

        // Taps on the background or on the grid show or hide the call controls.
        binding.getRoot().setOnClickListener {
            toggleControls()
        }

        binding.videoCallRecyclerView.setOnClickListener {
            toggleControls()
        }

        binding.fabPip.setVisibleOrGone(supportPictureInPicture)
        binding.fabPip.setOnClickListener {
            enterPictureInPicture()
        }

        binding.fabDisableCamera.isSelected = videoSelected
        binding.fabDisableCamera.setOnClickListener {
            // The permission is checked on every click; when it is missing, the request flow
            // toggles the camera itself once access is granted.
            if (!PermissionUtils.hasPermissions(*PermissionUtils.cameraPermissions())) {
                requestCameraPermission()
                return@setOnClickListener
            }

            toggleCamera()
        }

        binding.fabSwitchCamera.setOnClickListener {
            val publisher = videoCallCoordinator.publisher.value
            // Does nothing while no publisher exists yet.
            publisher?.cycleCamera()
        }

        binding.fabMute.isSelected = audioSelected
        binding.fabMute.setOnClickListener {
            if (!PermissionUtils.hasPermissions(*PermissionUtils.microphonePermissions())) {
                requestMicrophonePermission()
                return@setOnClickListener
            }

            toggleMicrophone()
        }
        binding.fabHangUp.setOnClickListener {
            // Hang up
            showHangUpDialog()
        }

        binding.fabPaxList.setOnClickListener {
            showPaxList()
        }

        // Two spans with horizontal orientation give two rows that scroll sideways.
        binding.videoCallRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)

        if (!this::activeSpeakerAdapter.isInitialized) {
            activeSpeakerAdapter = ActiveSpeakerAdapter(viewModel)
        }

        // Applies the restored on-screen flags to the reused adapters.
        activeSpeakerAdapter.onScreen.set(activeSpeakerOnScreen)

        if (!this::videoPageAdapter.isInitialized) {
            videoPageAdapter = VideoPageAdapter(viewModel)
        }

        videoPageAdapter.onScreen.set(videoPageListOnScreen)

        if (!this::adapter.isInitialized) {
            // Active-speaker items come first, then page items; view types are kept apart, and the
            // two adapters share one stable-id space.
            adapter = ConcatAdapter(
                ConcatAdapter.Config
                    .Builder()
                    .setIsolateViewTypes(true)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build(),
                activeSpeakerAdapter,
                videoPageAdapter
            )
        }

        binding.videoCallRecyclerView.adapter = adapter

        snapHelper.effectTypeIsVoIP(binding.videoCallRecyclerView)
        binding.videoCallRecyclerView.addItemDecoration(dotsDecorator)

        binding.openEmbed.text = trHelper.translate("video_calls.embedded.button")
        binding.openEmbed.setVisibleOrGone(videoCallCoordinator.embedEnabled)
        // The click listener is set only when embed is enabled and the URL is non-empty. Opening
        // the URL also requests picture-in-picture, so the call keeps showing next to the opened
        // page.
        if (videoCallCoordinator.embedEnabled) {
            val url = videoCallCoordinator.embedUrl
            if (!url.isNullOrEmpty()) {
                binding.openEmbed.setOnClickListener {
                    url.openUrl(requireContext())
                    enterPictureInPicture()
                }
            }
        }

        // Prepares the picture-in-picture tile once: it sets a layout-param field on the video
        // container and gives the name small, end-ellipsized text.
        binding.containerPip.run {
            (videoContainer.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                SpotManMenuComposeFragmentKtSpotManItemRow211 = 1.0f
            }
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            name.ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun requestCameraPermission() {
        // When the rationale dialog is shown, its Continue button launches the request, so the
        // launcher must not also run here.
        if (showPrePermissionRequestDialog(PermissionUtils.cameraPermissions())) {
            return
        }
        cameraPermissionRequest.launch(PermissionUtils.cameraPermissions())
    }

    internal fun requestMicrophonePermission() {
        if (showPrePermissionRequestDialog(PermissionUtils.microphonePermissions())) {
            return
        }

        microphonePermissionRequest.launch(PermissionUtils.microphonePermissions())
    }

    /**
     * Returns true only when it showed the rationale dialog, which happens when a rationale is
     * required and the permissions are missing. The texts are picked by comparing the array
     * contents with cameraPermissions; any other array gets the microphone texts. Cancel has no
     * action.
     */
    private fun showPrePermissionRequestDialog(permissions: Array<String>): Boolean {
        if (PermissionRationale.isRequired() &&
            !PermissionUtils.hasPermissions(*permissions)
        ) {
            onIceGatheringChange(requireContext(), R.style.CustomDialogTheme)
                .ProtoBufTypeBuilder(
                    if (permissions.contentEquals(PermissionUtils.cameraPermissions()))
                        PermissionRationale.Type.Camera.title()
                    else
                        PermissionRationale.Type.Microphone.title()
                )
                .aBL_(
                    trHelper.translate("general.continue")
                ) { _, _ ->
                    if (permissions.contentEquals(PermissionUtils.cameraPermissions())) {
                        cameraPermissionRequest.launch(PermissionUtils.cameraPermissions())
                    } else {
                        microphonePermissionRequest.launch(PermissionUtils.microphonePermissions())
                    }
                }
                .aBB_(
                    trHelper.translate("general.cancel"),
                    null
                )
                .effectTypeIsVoIP(
                    if (permissions.contentEquals(PermissionUtils.cameraPermissions()))
                        PermissionRationale.Type.Camera.message()
                    else
                        PermissionRationale.Type.Microphone.message()
                )
                .create().show()
            return true
        }
        return false
    }

    internal fun showKickedOut() {
        // The toast uses the application instance, so it does not depend on this fragment's
        // activity staying attached while the host leaves the call.
        Toast.makeText(PrireRoApplication.instance, trHelper.translate("video_calls.moderator_removed_you"), Toast.LENGTH_LONG).show()
        (activity as? VideoCallHost)?.leaveCall()
    }

    internal fun showMuted() {
        // Without a publisher nothing changes, including the button state and the stored flag.
        val publisher = videoCallCoordinator.publisher.value
        if (publisher != null) {
            publisher.publishAudio = false
            audioSelected = false
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.notifyAudioChanged(audioSelected)
        }
    }

    internal fun showUnmuted() {
        // Reached from the unmute dialog result after the microphone permission check.
        val publisher = videoCallCoordinator.publisher.value
        if (publisher != null) {
            publisher.publishAudio = true
            audioSelected = true
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.notifyAudioChanged(audioSelected)
        }
    }

    fun subscribe() {
        // Collection suspends while the view lifecycle is below STARTED; actions not listed below
        // are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect { action ->
                when (action) {
                    VideoCallCoordinator.UnmuteRequested -> {
                        showUnmuteDialog()
                    }
                    VideoCallCoordinator.KickedOut -> {
                        showKickedOut()
                    }
                    VideoCallCoordinator.Muted -> {
                        showMuted()
                    }
                    else -> {}
                }
            }
        }

        // Each new stream list rebuilds both adapters.
        viewModel.streamItems.observe(viewLifecycleOwner) { list ->
            showSubscribers(list)
        }

        viewModel.toggleControlsEvent.observe(viewLifecycleOwner) {
            toggleControls()
        }
    }

    private fun showSubscribers(list: List<StreamItem>) {
        // Reapplies the stored toggles to the publisher, so a publisher created after the buttons
        // were pressed still matches them.
        val publisher = videoCallCoordinator.publisher.value
        publisher?.publishVideo = videoSelected

        val publisher2 = videoCallCoordinator.publisher.value
        publisher2?.publishAudio = audioSelected

        // Counts only remote camera streams; screen shares and the local stream are excluded.
        val numberOfRemoteVideoStreams = list.count {
            it.isRemote && !it.isScreenShare()
        }

        // With embed enabled, the page list appears with one remote stream; otherwise it needs at
        // least two. For one remote plus the local stream, embed gives the page list two items,
        // and without embed it stays empty. The active-speaker update runs in the commit callback,
        // after the page diff is applied.
        if (videoCallCoordinator.embedEnabled) {
            if (numberOfRemoteVideoStreams == 0) {
                videoPageAdapter.submitList(emptyList()) {
                    activeSpeakerAdapter.setItems(list)
                }
            } else {
                videoPageAdapter.submitList(list) {
                    activeSpeakerAdapter.setItems(list)
                }
            }
            return
        }
        if (numberOfRemoteVideoStreams <= 1) {
            videoPageAdapter.submitList(emptyList()) {
                activeSpeakerAdapter.setItems(list)
            }
        } else {
            videoPageAdapter.submitList(list) {
                activeSpeakerAdapter.setItems(list)
                // The first time a view receives a non-empty page list, the grid scrolls right by
                // one grid width; onDestroyView re-arms this.
                if (forceScroll.getAndSet(false)) {
                    binding.videoCallRecyclerView.smoothScrollBy(binding.videoCallRecyclerView.width, 0)
                }
            }
        }
    }

    /**
     * The new state is the inverse of the publisher's current flag, not of the stored field, so
     * both stay in step. Without a publisher this does nothing.
     */
    private fun toggleCamera() {
        videoCallCoordinator.publisher.value?.run {
            videoSelected = !publishVideo
            publishVideo = videoSelected
            binding.fabDisableCamera.isSelected = videoSelected
            // Every registered video listener hears about the change.
            videoCallCoordinator.videoListeners.forEach {
                it.onVideoChanged(videoSelected)
            }
        }
    }

    private fun toggleMicrophone() {
        videoCallCoordinator.publisher.value?.run {
            audioSelected = !publishAudio
            publishAudio = audioSelected
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.notifyAudioChanged(audioSelected)
        }
    }

    private fun toggleControls() {
        // Controls stay hidden in picture-in-picture mode, where hideOrShowUI manages them.
        if (activity?.isInPictureInPictureMode == true) {
            return
        }
        // The hang-up button's visibility decides the direction for the whole group.
        val shouldHide = binding.fabHangUp.visibility == View.VISIBLE

        val animationSet: Transition = setPasswordLoginSupported()
            .addTarget(binding.openEmbed)

        // Top buttons slide from the top, bottom buttons from the bottom, and openEmbed uses the
        // other transition; 250 ms, with ordering 0 meaning all run together.
        val top = TransitionSet().apply {
            addTransition(
                Slide(Gravity.TOP)
                    .addTarget(binding.fabPaxList)
                    .addTarget(binding.fabSwitchCamera)
                    .addTarget(binding.fabPip)
            )
            addTransition(
                Slide(Gravity.BOTTOM)
                    .addTarget(binding.fabHangUp)
                    .addTarget(binding.fabMute)
                    .addTarget(binding.fabDisableCamera)

            )
            addTransition(
                animationSet
            )
            resources
            setDuration(250)
            setOrdering(0)
        }

        // Must start before the visibility changes below, so the transition records them.
        TransitionManager.beginDelayedTransition(binding.getRoot() as ViewGroup, top)

        // Hang-up and mute collapse to gone, while the other buttons become invisible and keep
        // their space.
        binding.fabHangUp.setVisibleOrGone(!shouldHide)

        binding.fabMute.setVisibleOrGone(!shouldHide)
        binding.fabDisableCamera.setVisibleOrInvisible(!shouldHide)
        binding.fabPaxList.setVisibleOrInvisible(!shouldHide)
        binding.fabSwitchCamera.setVisibleOrInvisible(!shouldHide)
        binding.fabPip.setVisibleOrInvisible(!shouldHide && supportPictureInPicture)
    }

    private fun showHangUpDialog() {
        // The hang-up, unmute and participant list screens are reached through navigation actions.
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_hang_up, null, null)
    }

    internal fun showUnmuteDialog() {
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_unmute, null, null)
    }

    private fun showPaxList() {
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_pax_list, null, null)
    }

    private fun enterPictureInPicture() {
        (activity as? VideoCallHost)?.enterPipMode()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        hideOrShowUI(isInPictureInPictureMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Outside picture-in-picture, a configuration change rebinds the grid after a delay.
        if (!isInPictureInPicture) {
            lateBindAdapter()
        }
    }

    private fun hideOrShowUI(isInPictureInPictureMode: Boolean) {
        val pipTransition = setTrafficClass()
            .addTarget(binding.containerPip.getRoot())

        // The PiP tile animates in or out with the transition started here.
        TransitionManager.beginDelayedTransition(binding.getRoot() as ViewGroup, pipTransition)

        // In picture-in-picture every control, including openEmbed, is gone and only the single
        // tile shows.
        binding.fabHangUp.setVisibleOrGone(!isInPictureInPictureMode)

        binding.fabMute.setVisibleOrGone(!isInPictureInPictureMode)
        binding.fabDisableCamera.setVisibleOrGone(!isInPictureInPictureMode)
        binding.fabPaxList.setVisibleOrGone(!isInPictureInPictureMode)
        binding.fabSwitchCamera.setVisibleOrGone(!isInPictureInPictureMode)
        binding.fabPip.setVisibleOrGone(!isInPictureInPictureMode && supportPictureInPicture)
        binding.openEmbed.setVisibleOrGone(!isInPictureInPictureMode && videoCallCoordinator.embedEnabled)

        binding.containerPip.getRoot().setVisibleOrGone(isInPictureInPictureMode)

        if (isInPictureInPictureMode) {
            // Detaching the adapter stops the grid from binding video while the tile shows one
            // stream.
            binding.videoCallRecyclerView.adapter = null
            updatePipView()
        } else {
            // Stops the tile loop, marks the active-speaker list as on screen, and restores the
            // grid.
            job?.cancel()
            activeSpeakerAdapter.onScreen.set(true)
            lateBindAdapter()
        }
    }

    private fun lateBindAdapter() {
        // Cancelling first means quick repeated calls end in a single rebind.
        recyclerViewJob?.cancel()
        recyclerViewJob = viewLifecycleOwner.lifecycleScope.launch {
            // The rebind waits 300 ms, then replays the latest stream list so both adapters are
            // refilled. The job lives in the view's lifecycle scope and ends with the view.
            delay(300)
            binding.videoCallRecyclerView.adapter = adapter
            viewModel.streamItems.value?.let {
                showSubscribers(it)
            }
        }
    }

    // Shows the most relevant stream in the picture-in-picture view and refreshes it every 3 seconds
    private fun updatePipView() {
        // Replaces any running loop, so only one refresh coroutine exists at a time.
        job?.cancel()
        job = viewLifecycleOwner.lifecycleScope.launch {
            // Priority: first screen share, then the first camera stream whose own streamId is in
            // callState.speakerIds, then the first remote, then any item. An empty list binds
            // nothing, but the loop keeps going.
            val list = viewModel.streamItems.value ?: emptyList()
            val onPIPItem =
                list.firstOrNull { it.isScreenShare() } ?: list.firstOrNull {
                    !it.isScreenShare() && it.callState.speakerIds.contains(it.streamId)
                } ?: list.firstOrNull { it.isRemote } ?: list.firstOrNull()

            onPIPItem?.let { item ->
                bindPipView(item)
            }
            delay(3000)
            // Each pass starts a fresh coroutine in job; the loop ends only through cancellation
            // in hideOrShowUI or the end of the view's scope.
            updatePipView()
        }
    }

    private fun bindPipView(item: StreamItem) {
        binding.containerPip.run {
            // The item's video is attached to the tile container; local items are labelled with
            // the translated "you" text.
            StreamItem.attachViewTo(item, videoContainer as ViewGroup)
            name.text = if (item.isRemote) item.displayName else you
            shortName.text = item.initials
            // Initials show only when the stream has no video, and a mic-off icon appears when it
            // has no audio.
            shortName.videoStreamChanged(item.hasVideo())
            name.audioStreamChanged(item.hasAudio())
        }
    }

    private fun View.videoStreamChanged(enabled: Boolean) {
        // The sense is inverted: the view shows when video is disabled.
        setVisibleOrInvisible(!enabled)
    }

    private fun TextView.audioStreamChanged(enabled: Boolean) {
        // A resource id of 0 clears the start drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (enabled) {
                0
            } else {
                R.drawable.ic_mic_off_mini
            },
            0,
            0,
            0
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Re-arms the one-time scroll for the next view.
        forceScroll.set(true)
        // Undoes what setupViews attached to this view, and clears click listeners so they cannot
        // reach the old binding; _binding is cleared last because the steps above still read it.
        snapHelper.effectTypeIsVoIP(null)
        binding.run {
            videoCallRecyclerView.removeItemDecoration(dotsDecorator)
            videoCallRecyclerView.adapter = null
            getRoot().setOnClickListener(null)
            fabDisableCamera.setOnClickListener(null)
            fabSwitchCamera.setOnClickListener(null)
            fabMute.setOnClickListener(null)
            fabHangUp.setOnClickListener(null)
            fabPaxList.setOnClickListener(null)
            fabPip.setOnClickListener(null)
            openEmbed.setOnClickListener(null)
        }
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // Writes the same keys onCreate reads first. It requires setupViews to have run,
            // because the lateinit adapters are read here.
            putString(TOKEN_KEY, token)
            putString(API_KEY, apiKey)
            putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
            putBoolean(AUDIO_SELECTED, audioSelected)
            putBoolean(VIDEO_SELECTED, videoSelected)
            putBoolean(ACTIVE_SPEAKER_ON_SCREEN, activeSpeakerAdapter.onScreen.get())
            putBoolean(VIDEO_PAGE_ON_SCREEN, videoPageAdapter.onScreen.get())
        }
    }

    private fun subscribeToFilters() {
        // Observes the unmute result on the back-stack entry that is last when the view is
        // created.
        NavHostFragment.findNavController(this).backQueue.lastOrNull()?.let { backstackEntry ->
            val savedStateHandle = backstackEntry.savedStateHandle
            savedStateHandle
                .getLiveData<DialogResult>("UNMUTE_ACTION")
                ?.observe(viewLifecycleOwner) { result ->
                    if (result.isHandled) {
                        return@observe
                    }

                    // The result is marked handled before acting, so a replayed value, as after
                    // view recreation, does nothing the second time.
                    backstackEntry.savedStateHandle
                        .set("UNMUTE_ACTION", DialogResult.markHandled(result))

                    // With the permission, audio is unmuted directly; without it, the request flow
                    // toggles the microphone once access is granted.
                    if (PermissionUtils.hasPermissions(*PermissionUtils.microphonePermissions())) {
                        showUnmuted()
                    } else {
                        requestMicrophonePermission()
                    }
                }
        }
    }

    companion object {

        /**
         * Public keys for launch arguments; the private ones below are used only for saved state.
         */
        const val TOKEN_KEY = "VideoCallFragment.TOKEN_KEY"
        const val API_KEY = "VideoCallFragment.API_KEY"
        const val START_WITH_VIDEO = "VideoCallFragment.START_WITH_VIDEO"
        const val START_WITH_AUDIO = "VideoCallFragment.START_WITH_AUDIO"

        private const val AUDIO_SELECTED = "VideoCallFragment.AUDIO_SELECTED"
        private const val VIDEO_SELECTED = "VideoCallFragment.VIDEO_SELECTED"
        private const val ACTIVE_SPEAKER_ON_SCREEN = "VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN"
        private const val VIDEO_PAGE_ON_SCREEN = "VideoCallFragment.VIDEO_PAX_ON_SCREEN"

        /**
         * Builds launch arguments with the credentials and a fullscreen flag. The start flags are
         * not included, so onCreate reads them as false from this bundle.
         */
        @JvmStatic
        fun videoCallArgs(token: String, apiKey: String, sessionId: String) = bundleOf(
            TOKEN_KEY to token,
            API_KEY to apiKey,
            "VideoCallActivity.SESSION_ID_KEY" to sessionId,
            "fullscreen" to true
        )
    }
}
