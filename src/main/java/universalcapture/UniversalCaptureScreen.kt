/*
 * Composes the universal capture screen: a tab row, then the capture area for the current tab,
 * then a list of the captured items. A tab click goes to UniversalCaptureViewModel.onTabSelected.
 * Its observeNavigation pushes the selected tab into CaptureNavigator, and the screen draws
 * whichever tab the navigator holds as current. CaptureSheetState only sets the list's height.
 * QrCapture binds a CameraX preview and analysis to the lifecycle, feeds the frames to ML Kit and
 * unbinds on dispose. DocumentCapture passes the document scanner's IntentSender to the caller.
 */
package universalcapture

import android.content.IntentSender
import android.content.res.Configuration
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import common.AppLog
import kotlinx.coroutines.CoroutineScope
import o.Injection

/** The capture screen's colours, light or dark as the contrast mode asks. */
data class CaptureColors(val primary: Color, val background: Color, val content: Color) {
    companion object {
        /**
         * Dark swaps the background and content colours of light and uses a lighter primary.
         */
        fun light() = CaptureColors(Color(0xFF1565C0), Color.White, Color(0xFF18191A))
        fun dark() = CaptureColors(Color(0xFF90CAF9), Color(0xFF18191A), Color.White)
    }
}

/**
 * Falls back to the light palette when nothing provides one. Being static, a changed value
 * recomposes everything below the provider.
 */
val LocalCaptureColors = staticCompositionLocalOf { CaptureColors.light() }

/**
 * Falls back to Injection's helper when no provider sets one.
 */
val LocalContrastModeHelper = staticCompositionLocalOf<ContrastModeHelper> { Injection.contrastModeHelper }

/** The device's configuration (orientation, screen size), which the capture screen lays out by. */
val LocalScreenConfig = LocalConfiguration

/** Whether the sheet of captured items is open. */
class CaptureSheetState {
    /**
     * Only expand and collapse change it. They are suspend functions but do no suspending work, so
     * they must still be called from a coroutine.
     */
    var isExpanded by mutableStateOf(false)
        private set

    suspend fun expand() {
        isExpanded = true
    }

    suspend fun collapse() {
        isExpanded = false
    }
}

@Composable
fun rememberCaptureSheetState(): CaptureSheetState = remember { CaptureSheetState() }

/** The tabs the user went through; back returns to the one before. */
class CaptureNavigator {
    /**
     * Starts with the QR tab and is never emptied, because popBackStack keeps the last entry;
     * current therefore always has a tab.
     */
    private val backStack = mutableStateListOf(UniversalCaptureTab.QrScanner)

    val current: UniversalCaptureTab get() = backStack.last()

    fun show(tab: UniversalCaptureTab) {
        // Showing the tab that is already on top adds nothing, so repeated emissions of the same
        // tab do not stack up. An earlier tab can still come back higher up, e.g. QR, OCR, QR.
        if (current != tab) backStack.add(tab)
    }

    fun popBackStack(): Boolean {
        // False means nothing was popped because only the first tab is left.
        if (backStack.size <= 1) return false
        backStack.removeAt(backStack.lastIndex)
        return true
    }
}

@Composable
fun rememberCaptureNavigator(): CaptureNavigator = remember { CaptureNavigator() }

/** The tabs (QR code, document text, typed text) over their capture, and the sheet of captured items. */
@Composable
fun UniversalCaptureScreen(
    sheetState: CaptureSheetState,
    peekHeight: Int,
    viewModel: UniversalCaptureViewModel,
    uiState: UniversalCaptureUiState,
    coroutineScope: CoroutineScope,
    colors: CaptureColors,
    items: List<String>,
    onQRCodeScanned: (String) -> Unit,
    onStartScanner: (IntentSender) -> Unit,
    navigator: CaptureNavigator,
    isDark: Boolean,
    screenConfig: Configuration,
) {
    val translations = Injection.trHelper()
    Column(Modifier.fillMaxSize().background(colors.background)) {
        // The selected index is the enum ordinal, so it lines up only because the tabs below are
        // drawn in values() order.
        TabRow(selectedTabIndex = navigator.current.ordinal, backgroundColor = colors.background, contentColor = colors.primary) {
            UniversalCaptureTab.values().forEach { tab ->
                Tab(
                    selected = navigator.current == tab,
                    onClick = { viewModel.onTabSelected(tab) },
                    text = { Text(translations.translate(tab.key)) },
                    icon = { Icon(painterResource(tab.iconRes), contentDescription = null) },
                )
            }
        }
        // weight(1f) gives the capture area all the height the tab row and the sheet leave.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            when (navigator.current) {
                UniversalCaptureTab.QrScanner -> QrCapture(onQRCodeScanned)
                UniversalCaptureTab.OCRScanner -> DocumentCapture(colors, translations.translate("leads.universal_capture.ocr_scan"), onStartScanner)
                UniversalCaptureTab.ManualEntry -> ManualCapture(colors, translations.translate("general.save"), viewModel::onManualEntry)
            }
        }
        // When expanded, the sheet takes half the screen height, e.g. 800 dp gives 400 dp.
        // Otherwise it takes the peek height, read as dp.
        val sheetHeight = if (sheetState.isExpanded) (screenConfig.screenHeightDp / 2).dp else peekHeight.dp
        LazyColumn(Modifier.fillMaxWidth().height(sheetHeight).background(if (isDark) Color.Black else Color(0xFFF2F2F2))) {
            items(items) { item -> Text(item, color = colors.content, modifier = Modifier.padding(12.dp)) }
        }
    }
}

/** The back camera's picture; each QR code that ML Kit finds in it is handed on. */
@Composable
private fun QrCapture(onQRCodeScanned: (String) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val screenContext = LocalContext.current
    // One client per composition, closed in onDispose below.
    val scanner = remember { BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()) }
    // Keyed on Unit, so this is set up once. On leaving the composition it unbinds the camera
    // asynchronously and closes the scanner.
    DisposableEffect(Unit) {
        onDispose {
            val future = ProcessCameraProvider.getInstance(screenContext)
            future.addListener({ runCatching { future.get().unbindAll() } }, ContextCompat.getMainExecutor(screenContext))
            scanner.close()
        }
    }
    // The factory runs when the view is created, so the camera is bound once and not on every
    // recomposition.
    AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
        PreviewView(context).also { previewView ->
            val providerFuture = ProcessCameraProvider.getInstance(context)
            providerFuture.addListener({
                runCatching {
                    val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                    // Keeps only the newest frame while one is being analysed, so slow recognition
                    // skips frames instead of queueing them.
                    val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                    analysis.setAnalyzer(ContextCompat.getMainExecutor(context)) { proxy ->
                        val image = proxy.image
                        // Every proxy must be closed, or CameraX delivers no further frames.
                        if (image == null) {
                            proxy.close()
                        } else {
                            // Only the first code's raw value is handed on. The proxy closes when
                            // the task completes, whether it succeeded or failed.
                            scanner.process(InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees))
                                .addOnSuccessListener { codes -> codes.firstOrNull()?.rawValue?.let(onQRCodeScanned) }
                                .addOnCompleteListener { proxy.close() }
                        }
                    }
                    providerFuture.get().apply {
                        // Clears earlier bindings first, so binding the back camera with these use
                        // cases does not clash with older ones.
                        unbindAll()
                        bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                    }
                }.onFailure { AppLog.error(it, "Unable to start the camera") }
            }, ContextCompat.getMainExecutor(context))
        }
    })
}

/** Starts the document scanner; its pages come back to the fragment, which has their text recognised. */
@Composable
private fun DocumentCapture(colors: CaptureColors, label: String, onStartScanner: (IntentSender) -> Unit) {
    // Null when the context is not an Activity, and then the button does nothing.
    val activity = LocalContext.current as? android.app.Activity
    Button(
        onClick = {
            activity ?: return@Button
            GmsDocumentScanning.getClient(GmsDocumentScannerOptions.Builder().build())
                .getStartScanIntent(activity)
                .addOnSuccessListener(onStartScanner)
                .addOnFailureListener { AppLog.error(it, "Unable to start the document scanner") }
        },
        colors = ButtonDefaults.buttonColors(backgroundColor = colors.primary),
        modifier = Modifier.padding(24.dp),
    ) { Text(label, color = colors.background) }
}

/** A text field whose text is captured on save. */
@Composable
private fun ManualCapture(colors: CaptureColors, saveLabel: String, onSave: (String) -> Unit) {
    // Kept across recompositions and reset after each save.
    var text by remember { mutableStateOf("") }
    Column(Modifier.padding(24.dp)) {
        OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth())
        // Passes the raw text; onManualEntry drops blank input and trims the rest.
        Button(
            onClick = { onSave(text); text = "" },
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.primary),
            modifier = Modifier.padding(top = 12.dp),
        ) { Text(saveLabel, color = colors.background) }
    }
}
