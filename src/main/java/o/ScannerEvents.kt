/*
 * Describes the QR scanner screen as one immutable state value, whose unset fields default to not
 * loading, no border colour and no overlay mode, and gives ScannerViewModel's sheet, tab and scan
 * events the shorter names that callers use.
 */
package o

import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/** What the scanner screen shows; ScannerViewModel updates it. */
data class SpotQrScannerState(
    val title: String?,
    val qr: String?,
    val qrImageUrl: String?,
    val screens: List<ScannerScreen>,
    val visibility: BottomSheetVisibility,
    val isOnline: Boolean,
    val isLoading: Boolean = false,
    val borderColor: BorderColor = BorderColor.None,
    val hasOverlayMode: Boolean = false
)

/** The names the scanner's fragments send their events by. */
typealias ExpandSheet = ScannerViewModel.Event.Expand
typealias HideSheet = ScannerViewModel.Event.Dismiss
typealias CollapseSheet = ScannerViewModel.Event.Collapse
typealias PageSelected = ScannerViewModel.Event.TabSelected
typealias QrCodeScanned = ScannerViewModel.Event.ScanCode
