/*
 * Supplies the default colour palette for the session check-in screen and picks the composable
 * body for each scanner tab. The QR tab's inputs are derived from shared screen state: scanner
 * visibility from the pager's current page, plus capacity and checked-in counts from the dashboard
 * state.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import com.prirero.android.attendancescanner.ui.DashboardTab
import com.prirero.android.attendancescanner.ui.SearchTab
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import lib.PackedColor
import lib.ProvidableLocal
import lib.QrScannerTab
import lib.StateValue
import lib.StaticProvidableLocal
import lib.TabPagerState

/**
 * Static local whose fallback sets every palette slot to the same PackedColor.baseColor() value,
 * so consumers read distinct colours only when a provider supplies them.
 */
val LocalSessionAttendanceColors: ProvidableLocal<SessionAttendanceColors> = StaticProvidableLocal {
    SessionAttendanceColors(
        backgroundBluePrimary = PackedColor.baseColor(),
        surfaceWhite = PackedColor.baseColor(),
        cardBlue = PackedColor.baseColor(),
        surfaceWhite70 = PackedColor.baseColor(),
        surfaceWhite50 = PackedColor.baseColor(),
        surfaceWhite20 = PackedColor.baseColor(),
        greenWhite70 = PackedColor.baseColor(),
        bluePrimary50 = PackedColor.baseColor(),
        transparent = PackedColor.baseColor()
    )
}

/**
 * Renders the tab content, forwarding click, scan and search-text callbacks to the matching tab
 * composable.
 */
@Composable
fun ComposableForTab(
    sessionScannerTab: SessionScannerTab,
    screenState: SessionCheckInUiState,
    isInDarkMode: Boolean,
    pagerState: TabPagerState,
    onPaxClicked: (String) -> Unit,
    onQRCodeScanned: (String) -> Unit,
    onSearchTextChanged: (String) -> Unit
) {
    when (sessionScannerTab) {
        SessionScannerTab.Dashboard -> {
            DashboardTab(screenState.dashboardTabState, isInDarkMode, onPaxClicked)
        }
        SessionScannerTab.Search -> {
            SearchTab(screenState.searchTabState, onSearchTextChanged, onPaxClicked)
        }
        SessionScannerTab.QrScanner -> {
            // The scanner counts as visible only while the pager sits on page index 1; the untyped
            // state is cast and read as a Number before comparison.
            val isScannerVisible = ((pagerState.currentPageState as StateValue<*>).read() as Number).toInt() == 1
            val scannerState = screenState.qrScannerTabState
            val dashboardState = screenState.dashboardTabState
            // Capacity prefers a positive room capacity, then positive expected attendees, else 0;
            // e.g. roomCapacity 0 and expectedAttendees 40 yield 40, and a null dashboard state
            // yields 0.
            val capacity = dashboardState?.roomCapacity?.takeIf { it > 0 }
                ?: dashboardState?.expectedAttendees?.takeIf { it > 0 }
                ?: 0
            val paxCheckedIn = dashboardState?.checkedIn ?: 0
            QrScannerTab(
                isScannerVisible,
                scannerState,
                paxCheckedIn,
                capacity,
                onQRCodeScanned
            )
        }
        else -> {
            // Any other tab renders nothing.
            Unit
        }
    }
}
