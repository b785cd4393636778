/*
 * Hosts a live stream screen in a fragment by building a Compose view that picks a color palette
 * from the app theme, keeps screen state across recreation, and passes callbacks for back, finish,
 * picture-in-picture, redirects and analytics into LiveStreamScreen. Back presses go through the
 * activity's dispatcher unless the fragment was opened as home. A lifecycle observer tells the
 * view model when the screen is visible and may finish the task after a third-party close event.
 * The host activity calls enterPipMode and exitPipMode, and the screen is kept on only between
 * onResume and onPause.
 */
package com.prirero.android.ui.livestream

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import common.PictureInPictureManager
import kotlinx.coroutines.flow.update
import o.AnalyticsTracker
import o.AppNavigator
import o.CloseWebViewEvent
import o.DefaultLiveStreamColors
import o.DeviceInfo
import o.Injection
import o.LiveStreamScreen
import o.LiveStreamScreenState
import o.LiveStreamViewModel
import o.LocalAppTheme
import o.LocalLiveStreamColors
import o.PipModeExited
import o.PreviewBackgroundTheme
import o.PrireRoUrlHandler
import o.UriNavigation

class LiveStreamComposeFragment : CoreFragment() {

    /**
     * The view model is scoped to this fragment, and its factory receives the fragment's arguments
     * bundle, so the output of liveStreamArgs reaches it.
     */
    private val viewModel: LiveStreamViewModel by viewModels { LiveStreamViewModel.Factory(this, arguments) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the PictureInPictureManager singleton the VideoCall activity set on every
        // creation, before any view exists.
        PictureInPictureManager.getInstance().setActivities(PictureInPictureActivities.VideoCall)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {

        // The composition is disposed with the fragment's view lifecycle, not the fragment's, so a
        // recreated view builds a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            PreviewBackgroundTheme {

                val appTheme = LocalAppTheme.current

                // In high contrast both gradients come from the contrast helper; otherwise only
                // the accent and content colors change and the default gradients are kept.
                val colors = if (appTheme.isHighContrast) {

                    val contrastModeHelper = Injection.contrastModeHelper

                    val highContrastFGOne =
                        contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1)

                    val highContrastFGTwo =
                        contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2)

                    // The third and fourth values are read from Background3 and Background4 and
                    // feed the background gradient.
                    val highContrastFGThree =
                        contrastModeHelper.colorOrDefault(ContrastModeColor.Background3)

                    val highContrastFGFour =
                        contrastModeHelper.colorOrDefault(ContrastModeColor.Background4)

                    // The foreground gradient has three stops, the last a fixed light gray, and
                    // the content color reuses the first stop.
                    DefaultLiveStreamColors.copy(
                        foregroundGradient = listOf(
                            Color(highContrastFGOne),
                            Color(highContrastFGTwo),
                            Color(0xFFF3F3F3)
                        ),
                        backgroundGradient = listOf(
                            Color(highContrastFGThree),
                            Color(highContrastFGFour)
                        ),
                        accentColor = appTheme.onPrimaryColor,
                        contentColor = Color(highContrastFGOne)
                    )
                } else {
                    DefaultLiveStreamColors.copy(
                        accentColor = appTheme.primaryColor,
                        contentColor = appTheme.onPrimaryColor
                    )
                }

                // The saver lets the expanded and overlay flags survive configuration changes and
                // process recreation, and the initial state is created only when nothing was
                // saved.
                val screenState = rememberSaveable(saver = LiveStreamScreenState.Saver) {
                    LiveStreamScreenState()
                }

                val keyboardController = LocalSoftwareKeyboardController.current
                // Ends the whole activity and removes its task from recents rather than popping
                // this fragment; does nothing if the fragment is detached.
                val onFinish: () -> Unit = {
                    activity?.finishAndRemoveTask()
                }

                // This requests a 16:9 window. It does nothing when the host is not a
                // ComponentActivity.
                val activityEnterPipMode: () -> Unit = {
                    (activity as? ComponentActivity)?.enterPictureInPictureMode(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(Rational(16, 9)).build()
                    )
                }

                val context = LocalContext.current as? Activity

                // Checks in order: an expanded view is collapsed and the screen stays; a visible
                // overlay only hides the keyboard; otherwise the keyboard is hidden and the task
                // finished. Every branch then requests portrait, skipped when the context is not
                // an Activity.
                val onBackPressed: () -> Unit = {
                    when {
                        screenState.isExpanded.value -> screenState.isExpanded.value = false
                        viewModel.isOverlayVisible() -> keyboardController?.hide()
                        else -> {
                            keyboardController?.hide()
                            onFinish()
                        }
                    }

                    context?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                val onBackPressedDispatcher =
                    requireActivity().onBackPressedDispatcher
                // Null arguments and a missing key both mean the fragment is not the home screen.
                val isHome = arguments?.getBoolean("is_home", false) ?: false

                // As the home screen, back handling is left to the host.
                val dispatcher = onBackPressedDispatcher.takeIf { !isHome }
                if (dispatcher != null) {
                    val lifecycleOwner = viewLifecycleOwner
                    val backCallback = remember(onBackPressed) {
                        { _: OnBackPressedCallback -> onBackPressed() }
                    }
                    DisposableEffect(dispatcher, lifecycleOwner, backCallback) {
                        // Registered enabled against the view lifecycle owner, so it handles back
                        // only while the view is at least started; onDispose removes it when the
                        // effect leaves or its keys change.
                        val callback = dispatcher.addCallback(lifecycleOwner, true, backCallback)
                        onDispose { callback.remove() }
                    }
                }

                // Navigates with the to_custom_tab action, passing the uri packed into a bundle by
                // UriNavigation.
                val onRedirect: (Uri) -> Unit = { url ->
                    this@LiveStreamComposeFragment.findNavController()
                        .navigate(R.id.to_custom_tab, UriNavigation.createUriBundle(url), null)
                }

                // Passes the deeplink string to PrireRoUrlHandler with fresh RenderValues and the
                // default navigator.
                val onPrireRoUrl: (String) -> Unit = { deeplink ->
                    PrireRoUrlHandler.openUrl(RenderValues(), AppNavigator.DEFAULT, deeplink)
                }

                // Runs two independent steps: an analytics event if a stream is loaded, then a
                // redirect if the close event is ThirdParty with a url; either can happen without
                // the other.
                val onThirdPartyButtonClick: () -> Unit = {
                    val liveStreamViewModel = viewModel
                    val stream = liveStreamViewModel.uiState.value.stream
                    if (stream != null) {
                        val documentType = stream.analyticParams?.get("document_type") as? String
                        // A missing or non-string document_id falls back to an empty string, while
                        // document_type stays null; the player position is always reported as 0.
                        val documentId = stream.analyticParams?.get("document_id") as? String ?: ""
                        val networkType = DeviceInfo.connectionType()
                        val event = LiveStreamEvent(
                            documentId,
                            documentType,
                            LiveStreamEvent.PlayerEvent(position = 0L),
                            LiveStreamEvent.NetworkInfo(networkType)
                        )
                        val analyticsTracker = liveStreamViewModel.analyticsTracker
                        // The event is sent only when AnalyticsTracker.shouldTrack approves it.
                        if (AnalyticsTracker.shouldTrack(event)) {
                            analyticsTracker.track(event)
                        }
                    }
                    val redirectUrl =
                        (viewModel.closeWebViewEvent.value as? CloseWebViewEvent.ThirdParty)?.url
                    val uri = redirectUrl?.let { Uri.parse(it) }
                    if (uri != null) {
                        onRedirect(uri)
                    }
                }

                // Keyed on Unit, so the observer is added once per composition; it watches the
                // fragment's lifecycle, not the view's.
                DisposableEffect(Unit) {
                    val observer = object : DefaultLifecycleObserver {

                        override fun onStart(owner: LifecycleOwner) {
                            super.onStart(owner)
                            viewModel.onLifecycleVisible(true)
                            val event =
                                viewModel.closeWebViewEvent.value as? CloseWebViewEvent.ThirdParty
                            // Finishes only when the overlay is visible, the close event is
                            // ThirdParty and keepOpen is false. For example, returning to start
                            // with keepOpen false and the overlay showing ends the task; with
                            // keepOpen true the screen stays.
                            if (screenState.isOverlayVisible.value && event != null && !event.keepOpen) {
                                onFinish()
                            }
                        }

                        override fun onStop(owner: LifecycleOwner) {
                            super.onStop(owner)
                            viewModel.onLifecycleVisible(false)
                        }
                    }
                    lifecycle.addObserver(observer)
                    onDispose { lifecycle.removeObserver(observer) }
                }

                // Makes the chosen palette available to everything composed inside
                // LiveStreamScreen.
                CompositionLocalProvider(LocalLiveStreamColors provides colors) {
                    LiveStreamScreen(
                        viewModel,
                        screenState,
                        onBackPressed,
                        onFinish,
                        activityEnterPipMode,
                        onRedirect,
                        onPrireRoUrl,
                        onThirdPartyButtonClick,
                        hasNavIcon
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Keep the screen on while the stream is in the foreground.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so the keep-screen-on flag is held only while this fragment is resumed.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Returns the view model's overlay visibility; this method starts no picture-in-picture
     * transition itself.
     */
    fun enterPipMode(): Boolean {
        return viewModel.isOverlayVisible()
    }

    /**
     * Reacts only to leaving picture-in-picture; being in it adds nothing.
     */
    fun exitPipMode(isInPictureInPictureMode: Boolean) {
        if (!isInPictureInPictureMode) {
            // The update copies the list and appends PipModeExited, so the flow holds a new,
            // unequal list and collectors see the change.
            viewModel.uiEvents.update { events ->
                val updated = events.toMutableList()
                updated.add(PipModeExited)
                updated
            }
        }
    }

    /**
     * Name this fragment reports through CoreFragment's getViewName.
     */
    override fun getViewName(): String = "livestream"

    companion object {

        /**
         * Bundle key under which liveStreamArgs stores the stream id.
         */
        internal const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

        /**
         * Builds the fragment arguments; the nav doc's live stream id takes precedence over [liveStreamId].
         */
        @JvmStatic
        @JvmOverloads
        internal fun liveStreamArgs(
            doc: WebViewNavDoc?,
            liveStreamId: String? = null
        ): Bundle {
            // With a doc id "a" and liveStreamId "b" the result is "a"; with no doc id it is "b";
            // with neither it falls back to an empty string.
            val streamId: String = doc?.liveStreamId ?: liveStreamId ?: ""
            return bundleOf(
                LIVE_STREAM_ID_KEY to streamId,
                "nav_doc" to doc
            )
        }
    }
}
