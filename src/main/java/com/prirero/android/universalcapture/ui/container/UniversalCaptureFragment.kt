/*
 * Hosts a Compose capture screen inside a fragment, connecting a UniversalCaptureViewModel, a
 * document-scanner result launcher, a bottom sheet and an inner navigator. The view model's
 * uiState drives every recomposition. Pending events are handled one at a time and reported back
 * as consumed. Scanned pages are loaded as InputImages and handed to the view model for
 * recognition. A back press first collapses an expanded sheet, then pops the inner navigator, and
 * only then pops the fragment back stack.
 */
package com.prirero.android.universalcapture.ui.container

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.launch
import universalcapture.CaptureColors
import universalcapture.LocalCaptureColors
import universalcapture.LocalContrastModeHelper
import universalcapture.LocalScreenConfig
import universalcapture.UniversalCaptureEvent
import universalcapture.UniversalCaptureScreen
import universalcapture.UniversalCaptureViewModel
import universalcapture.rememberCaptureNavigator
import universalcapture.rememberCaptureSheetState

internal class UniversalCaptureFragment : NavFrg<BlocksListNavDoc>() {
    /**
     * Created lazily by the factory, which receives this fragment and its arguments.
     */
    val viewModel: UniversalCaptureViewModel by viewModels {
        UniversalCaptureViewModel.Factory(this, arguments)
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    private val scannerLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // A cancelled or failed scan is ignored, as is a result with a missing or empty page list.
        if (it.resultCode == Activity.RESULT_OK) {
            // Pages whose image cannot be loaded are skipped
            GmsDocumentScanningResult.fromActivityResultIntent(it.data)?.pages?.takeIf { pages -> pages.isNotEmpty() }?.mapNotNull { page ->
                runCatching { context?.let { ctx -> InputImage.fromFilePath(ctx, page.imageUri) } }.getOrNull()
            }?.let {
                // Images keep the scanner's page order, minus any pages that failed to load.
                viewModel.recognize(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scannerLauncher.unregister()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle rather than the fragment's, so it is
            // disposed and rebuilt with each view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val isDark = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val screenConfig = LocalScreenConfig.current
                val coroutineScope = rememberCoroutineScope()
                val uiState by viewModel.uiState.collectAsState()
                val colors = if (isDark) CaptureColors.dark() else CaptureColors.light()
                // Keyed on viewModel so the same lambda instance survives recompositions and does
                // not force the screen to recompose.
                val onQRCodeScanned: (String) -> Unit = remember(viewModel) {
                    { code -> viewModel.onQRCodeScanned(code) }
                }
                // Launching goes through the fragment-level launcher, so the result arrives in the
                // callback above even after recomposition.
                val onStartScanner: (IntentSender) -> Unit = remember(viewModel) {
                    { intentSender -> scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build()) }
                }
                val sheetState = rememberCaptureSheetState()

                // Handle the oldest pending event, then mark it as consumed
                uiState.events.firstOrNull()?.let { event ->
                    when (event) {
                        is UniversalCaptureEvent.ExpandSheet -> coroutineScope.launch { sheetState.expand() }
                        is UniversalCaptureEvent.CollapseSheet -> coroutineScope.launch { sheetState.collapse() }
                        else -> Unit
                    }
                    // Consumption is reported right away, before the launched sheet animation
                    // finishes; later events wait for a following composition.
                    viewModel.onEventConsumed(event.id)
                }

                val navigator = rememberCaptureNavigator()
                // Observation restarts only if the navigator instance changes, and is cancelled
                // when this composable leaves the composition.
                LaunchedEffect(navigator) {
                    viewModel.observeNavigation(navigator)
                }

                // For example, with the sheet collapsed and one inner screen on the stack, the
                // first press pops the navigator and the second, finding nothing to pop, pops this
                // fragment.
                val onBackPressed: () -> Unit = {
                    if (sheetState.isExpanded) {
                        coroutineScope.launch { sheetState.collapse() }
                    } else if (!navigator.popBackStack()) {
                        parentFragmentManager.popBackStack()
                    }
                }
                // Registered once per composition, not on every recomposition.
                remember {
                    // Bound to viewLifecycleOwner, so the callback is removed when the view is
                    // destroyed; while enabled it intercepts every back press.
                    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
                        onBackPressed()
                    }
                }

                // The same primary color is used for both the selection handles and the highlight.
                val textSelectionColors = TextSelectionColors(colors.primary, colors.primary)
                // Readers of peekHeight are invalidated only when that value changes, not on every
                // uiState update.
                val peekHeight by remember { derivedStateOf { uiState.peekHeight } }
                val items = uiState.items

                // Descendants read the palette and selection colors from these locals instead of
                // receiving them as parameters.
                CompositionLocalProvider(
                    LocalCaptureColors provides colors,
                    LocalTextSelectionColors provides textSelectionColors,
                ) {
                    UniversalCaptureScreen(
                        sheetState = sheetState,
                        peekHeight = peekHeight,
                        viewModel = viewModel,
                        uiState = uiState,
                        coroutineScope = coroutineScope,
                        colors = colors,
                        items = items,
                        onQRCodeScanned = onQRCodeScanned,
                        onStartScanner = onStartScanner,
                        navigator = navigator,
                        isDark = isDark,
                        screenConfig = screenConfig,
                    )
                }
            }
        }
    }
}
