/*
 * Shows a video player for one stream inside Compose and connects it to a shared controller taken
 * from a repository that must already be set up. The view is created once per playerKey, and only
 * while isActive is the controller loaded with the converted streamUrl. A listener on that
 * controller keeps the caption button and the subtitle track list current, and turns player
 * statistics into LiveStreamEvent values for onStatistics. The caption button hides or shows a
 * single track directly, or opens a bottom sheet to pick one. A lifecycle observer pauses playback
 * on stop and resumes it on start, and both the release callback and the effect disposal detach
 * the listener and controller.
 */
@file:JvmName("KmsEnvelopeAeadKey1")

package o

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlinx.coroutines.launch

/**
 * Video player view bound to the shared player controller, with a captions button
 * and playback statistics reported through [onStatistics].
 */
@Composable
fun ChainedMemberScopeCompanion.effectTypeIsVoIP(
    isActive: Boolean,
    playerKey: String,
    streamUrl: String,
    liveStreamId: String?,
    onStatistics: (LiveStreamEvent) -> Unit,
) {
    val url = getParams.ProtoBufTypeBuilder(streamUrl)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val context = LocalContext.current
    val playerView = remember(playerKey) {
        getMemoryAccessor(context).apply {
            setResizeModeToZoom()
        }
    }
    // Throws IllegalStateException when the repository returns null, so this composable must not
    // run before setup(context).
    val controller = setFooterLineHeight.BuiltInFictitiousFunctionClassFactory()?.ProtoBufTypeBuilder
        ?: error("You have to setup the repository before accessing it using setup(context) method.")
    // Only an active player gets the shared controller
    val controllerState = rememberUpdatedState(if (isActive) controller else null)
    // Both states are keyed on playerKey, so a new key starts with no tracks and subtitles marked
    // hidden.
    val subtitleTracks = remember(playerKey) { mutableStateOf(emptyList<getNextPage>()) }
    val subtitlesShown = remember(playerKey) { mutableStateOf(false) }
    // Keyed on liveStreamId, so a new stream id gives a new listener, and the release callback
    // below is rebuilt with it.
    val playerListener = remember(liveStreamId) {
        object : getEnableAes128Sha1_32CryptoCipher {
            override fun onSubtitlesTracksInfoChanged(list: List<getNextPage>) {
                super.onSubtitlesTracksInfoChanged(list)
                // The view's findIgnoreUnknownProperties child is visible only while at least one
                // subtitle track exists.
                playerView.findIgnoreUnknownProperties?.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE
                subtitleTracks.value = list
            }

            override fun sendStatistics(
                eventName: String,
                sessionId: String?,
                manifestUid: String?,
                instanceUid: String?,
                abrProfile: String?,
                playbackState: String,
                bitrate: Int,
                droppedFramesCount: Int,
                bufferingDurationMs: Int,
                liveLatencyMs: Long,
                cdnCacheStatus: String
            ) {
                // With no stream id, statistics are dropped and onStatistics is not called.
                val streamId = liveStreamId ?: return
                val connectionType = Jsr305Settingsdescription2.BuiltInFictitiousFunctionClassFactory()
                LiveStreamEvent(
                    streamId,
                    "video",
                    LiveStreamEvent.PlayerEvent(
                        LiveStreamEvent.PlayerEvent.Source(manifestUid, instanceUid),
                        droppedFramesCount,
                        bufferingDurationMs,
                        liveLatencyMs
                    ),
                    LiveStreamEvent.NetworkInfo(connectionType),
                    eventName,
                    bitrate,
                    abrProfile,
                    playbackState,
                    listOf(cdnCacheStatus),
                ).let(onStatistics)
            }
        }
    }
    // 16:9 frame below an 8dp top padding
    val modifier = enterFormEditingMode.native_onBookmarkMouseUpEvent(
        accessgetArgumentsDepth.effectTypeIsVoIP(
            Modifier.padding(top = 8.dp).effectTypeIsVoIP(getFirst.BuiltInFictitiousFunctionClassFactory()),
            1.77f
        )
    )
    // Undoes what the fourth lambda sets up: it removes this listener, passes false to
    // ProtoBufTypeBuilder (the call the ON_STOP branch uses to pause), and clears both the
    // controller and the listener on the view.
    val onRelease: (getMemoryAccessor) -> Unit = remember(playerListener) {
        { view: getMemoryAccessor ->
            view.native_onBookmarkMouseUpEvent?.toViewConnectivity?.remove(playerListener)
            view.native_onBookmarkMouseUpEvent?.native_onBookmarkMouseUpEvent?.ProtoBufTypeBuilder(false)
            view.setController(null)
            view.setListener(null)
        }
    }
    // The factory returns the remembered view instead of building a new one, so every call reuses
    // the same instance for this playerKey.
    MessageFormat.effectTypeIsVoIP(
        { _: Context -> playerView },
        { _: getMemoryAccessor -> },
        modifier,
        { view: getMemoryAccessor ->
            lifecycle.coroutineScope.launch {
                // The state is read when the coroutine runs, so it reflects the latest isActive
                // rather than the value at launch time.
                val activeController = controllerState.value
                if (activeController != null) {
                    activeController.effectTypeIsVoIP(url)
                    activeController.toViewConnectivity.add(playerListener)
                    activeController.effectTypeIsVoIP(true)
                }
                // An inactive player receives null here, which detaches any controller set
                // earlier.
                view.setController(activeController)
                controllerState.value?.let { current ->
                    view.findIgnoreUnknownProperties?.visibility =
                        if (current.ProtoBufTypeBuilder) View.VISIBLE else View.GONE
                }
                view.setListener(object : intercept {
                    override fun effectTypeIsVoIP() {
                        // Reporting is skipped when no activity can be found for the view.
                        val activity = getInjectableValues.findActivity(view)
                        if (activity != null) {
                            // Passes the activity, stream id and converted url;
                            // System.currentTimeMillis().toInt() keeps only the low 32 bits of the
                            // time.
                            FeedHelper.effectTypeIsVoIP(
                                arrayOf<Any?>(activity, liveStreamId, url),
                                -157047813,
                                157047813,
                                System.currentTimeMillis().toInt()
                            )
                        }
                    }

                    override fun BuiltInFictitiousFunctionClassFactory() {
                        // A single track is toggled directly, several tracks open the picker
                        if (subtitleTracks.value.size == 1 && subtitlesShown.value) {
                            // The controller is fetched from the repository again here, not taken
                            // from controllerState, so this works even when the player is not
                            // active.
                            val sharedController =
                                setFooterLineHeight.BuiltInFictitiousFunctionClassFactory()?.ProtoBufTypeBuilder
                                    ?: error("You have to setup the repository before accessing it using setup(context) method.")
                            val player = sharedController.native_onBookmarkMouseUpEvent
                            // This chain of calls, with argument 3, also appears in the picker's
                            // two hide paths, and each is followed by marking subtitles hidden.
                            player.ProtoBufTypeBuilder(
                                player.J().A().native_onBookmarkMouseUpEvent(3).native_onBookmarkMouseUpEvent()
                            )
                            subtitlesShown.value = false
                            playerView.setShowSubtitles(false)
                            return
                        }
                        if (subtitleTracks.value.size == 1 && !subtitlesShown.value) {
                            // Because the list has exactly one element, firstOrNull is never null
                            // here.
                            subtitleTracks.value.firstOrNull()?.let { track ->
                                val sharedController =
                                    setFooterLineHeight.BuiltInFictitiousFunctionClassFactory()?.ProtoBufTypeBuilder
                                        ?: error("You have to setup the repository before accessing it using setup(context) method.")
                                sharedController.effectTypeIsVoIP(track)
                            }
                            subtitlesShown.value = true
                            playerView.setShowSubtitles(true)
                            return
                        }
                        // Reached with zero tracks as well as with several, so the picker can open
                        // with an empty list.
                        val fragment = CaptionsBottomSheetDialogFragment(
                            subtitleTracks.value,
                            { track: getNextPage ->
                                if (track.effectTypeIsVoIP) {
                                    val sharedController =
                                        setFooterLineHeight.BuiltInFictitiousFunctionClassFactory()?.ProtoBufTypeBuilder
                                            ?: error("You have to setup the repository before accessing it using setup(context) method.")
                                    val player = sharedController.native_onBookmarkMouseUpEvent
                                    player.ProtoBufTypeBuilder(
                                        player.J().A().native_onBookmarkMouseUpEvent(3).native_onBookmarkMouseUpEvent()
                                    )
                                    subtitlesShown.value = false
                                } else {
                                    val sharedController =
                                        setFooterLineHeight.BuiltInFictitiousFunctionClassFactory()?.ProtoBufTypeBuilder
                                            ?: error("You have to setup the repository before accessing it using setup(context) method.")
                                    sharedController.effectTypeIsVoIP(track)
                                    subtitlesShown.value = true
                                }
                                // Keeps the view in step with the state just set in either branch.
                                playerView.setShowSubtitles(subtitlesShown.value)
                            },
                            {
                                // The third callback hides subtitles with the same calls the
                                // single-track branch uses.
                                val sharedController =
                                    setFooterLineHeight.BuiltInFictitiousFunctionClassFactory()?.ProtoBufTypeBuilder
                                        ?: error("You have to setup the repository before accessing it using setup(context) method.")
                                val player = sharedController.native_onBookmarkMouseUpEvent
                                player.ProtoBufTypeBuilder(
                                    player.J().A().native_onBookmarkMouseUpEvent(3).native_onBookmarkMouseUpEvent()
                                )
                                subtitlesShown.value = false
                                playerView.setShowSubtitles(false)
                            },
                        )
                        // The sheet is shown only when the view resolves to an activity that
                        // provides a supportFragmentManager.
                        getInjectableValues.findActivity(playerView)?.supportFragmentManager?.let {
                            fragment.show(it, "ModalBottomSheet")
                        }
                    }
                })
            }
        },
        onRelease,
    )

    // Set on ON_STOP and read on the next ON_START. The observer uses the instance created in the
    // same composition that ran the effect.
    val wasPlaying = mutableStateOf(false)
    // Keyed on playerView and lifecycle, so the observer is replaced and the view is cleaned up
    // again whenever either of them changes.
    DisposableEffect(playerView, lifecycle) {
        // Attaches the current controller at once, or null when inactive, without waiting for the
        // launched coroutine.
        playerView.setController(controllerState.value)
        // Pause in the background and resume on return if the player was playing
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Resumes only if playback was running at the last stop, so a paused video
                        // stays paused.
                        if (wasPlaying.value) {
                            controllerState.value?.native_onBookmarkMouseUpEvent?.ProtoBufTypeBuilder(true)
                        }
                    }
                    Lifecycle.Event.ON_STOP -> {
                        // Records whether playback was running before pausing. If there is no
                        // controller or player, it is recorded as false.
                        wasPlaying.value =
                            controllerState.value?.native_onBookmarkMouseUpEvent?.OverwritingInputMerger() ?: false
                        controllerState.value?.native_onBookmarkMouseUpEvent?.ProtoBufTypeBuilder(false)
                    }
                    else -> Unit
                }
            }
        }
        lifecycle.addObserver(observer)
        // Unlike the release callback, this does not pause playback. It also removes the observer
        // so the lifecycle stops calling into a discarded player.
        onDispose {
            playerView.native_onBookmarkMouseUpEvent?.toViewConnectivity?.remove(playerListener)
            playerView.setController(null)
            playerView.setListener(null)
            lifecycle.removeObserver(observer)
        }
    }
}
