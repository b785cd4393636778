/*
 * Hosts the session check-in screen in a Compose view inside a navigation fragment and connects it
 * to a SessionCheckInViewModel created from the fragment arguments. Each composition reads the
 * view model's screen state, picks light or dark colors from the contrast-mode helper and passes
 * state and callbacks to SessionCheckInScreen. One-shot events in the state open or close a modal
 * bottom sheet and are reported back as consumed. A back-press callback closes the open sheet
 * first and otherwise pops the fragment back stack.
 */
package com.prirero.android.attendancescanner.ui.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prirero.android.attendancescanner.ui.SessionCheckInEvent
import com.prirero.android.attendancescanner.ui.SessionCheckInViewModel
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.launch
import o.LocalContrastModeHelper
import o.LocalScreenHost
import o.rememberScreenNavigator

class SessionCheckInFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * The factory receives this fragment and its arguments bundle, which may be null; the view
     * model is created lazily on first access and kept across configuration changes.
     */
    private val viewModel: SessionCheckInViewModel by viewModels {
        SessionCheckInViewModel.Factory(this, arguments)
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // In order to dispose composition when lifecycle of fragment view is
            // destroyed instead of when parent is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val screenHost = LocalScreenHost.current

                val coroutineScope = rememberCoroutineScope()
                // Collection runs only while the view lifecycle is at least started, so no state
                // updates arrive while the fragment is in the background.
                val uiState by viewModel.screenState.collectAsStateWithLifecycle()
                val colors = if (isDarkMode) {
                    SessionAttendanceColors.dark()
                } else {
                    SessionAttendanceColors.light()
                }

                // Keying on the view model keeps these method references stable, so recompositions
                // pass equal lambdas to the screen.
                val onSearchTextChanged = remember(viewModel) { viewModel::onSearchTextChanged }
                val onQRCodeScanned = remember(viewModel) { viewModel::onQRCodeScanned }
                val onPaxClicked = remember(viewModel) { viewModel::onPaxClicked }
                val onRegisterPax = remember(viewModel) { viewModel::onRegisterPax }

                // With half-expanded skipped, show() goes straight from hidden to fully expanded.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true,
                )

                // Handle the oldest pending event and mark it as consumed
                val event = uiState.events.firstOrNull()
                // Only one event is handled per composition; a later event is handled only once
                // the view model emits a state without the consumed one, which triggers another
                // pass.
                if (event != null) {
                    if (event is SessionCheckInEvent.HideBottomSheet) {
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                    } else if (event is SessionCheckInEvent.ShowBottomSheet) {
                        coroutineScope.launch {
                            sheetState.show()
                        }
                    }
                    viewModel.onEventConsumed(event.id)
                }

                val navigator = rememberScreenNavigator()
                // Back closes a visible sheet before it leaves the screen, so the first press on
                // an open sheet never pops the fragment.
                val onBackPressed: () -> Unit = {
                    if (sheetState.isVisible) {
                        coroutineScope.launch { sheetState.hide() }
                    } else {
                        parentFragmentManager.popBackStack()
                    }
                }
                val backCallback: OnBackPressedCallback.() -> Unit = remember(onBackPressed) {
                    { onBackPressed() }
                }
                // The unkeyed remember registers the callback once per composition, not on every
                // recomposition. The registered lambda only uses the remembered sheet state and
                // coroutine scope, so it stays valid. Tying it to viewLifecycleOwner removes it
                // when the view is destroyed.
                remember {
                    requireActivity().onBackPressedDispatcher.addCallback(
                        viewLifecycleOwner,
                        true,
                        backCallback,
                    )
                }

                // The colors are both provided as a composition local for nested composables and
                // passed directly to the screen.
                CompositionLocalProvider(LocalSessionAttendanceColors provides colors) {
                    SessionCheckInScreen(
                        colors = colors,
                        sheetState = sheetState,
                        uiState = uiState,
                        screenHost = screenHost,
                        coroutineScope = coroutineScope,
                        onRegisterPax = onRegisterPax,
                        isDarkMode = isDarkMode,
                        navigator = navigator,
                        onPaxClicked = onPaxClicked,
                        onQRCodeScanned = onQRCodeScanned,
                        onSearchTextChanged = onSearchTextChanged,
                    )
                }
            }
        }
    }
}
