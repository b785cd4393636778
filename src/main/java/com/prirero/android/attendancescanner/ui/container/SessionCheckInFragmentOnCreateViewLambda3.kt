/*
 * Holds everything the check-in screen needs and, when invoked, renders a ModalSheetLayout whose
 * body is a SessionCheckInContent built from those values. The colors, sheet and pager state,
 * screenState, trHelper, scope and dark-mode flag go in as they are. The event callbacks also pass
 * through unchanged, so pax taps, QR scans, search edits and registrations reach whatever handlers
 * the fragment supplied.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import o.BooleanProvider
import common.ModalSheetLayout
import common.ModalSheetState
import common.PagerState
import common.TrHelper

internal class SessionCheckInFragmentOnCreateViewLambda3(
    private val localColors: SessionAttendanceColors,
    private val sheetState: ModalSheetState,
    private val screenState: BooleanProvider<SessionCheckInUiState>,
    private val trHelper: TrHelper,
    private val scope: CoroutineScope,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit,
    private val isInDarkMode: Boolean,
    private val pagerState: PagerState,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val fragment: SessionCheckInFragment,
) {
    @Composable
    operator fun invoke() {
        // The arguments are positional, and onPaxClicked, onQRCodeScanned and onSearchTextChanged
        // all have type (String) -> Unit, so reordering them would silently swap handlers.
        ModalSheetLayout(
            layoutContent = SessionCheckInContent(
                localColors,
                sheetState,
                screenState,
                trHelper,
                scope,
                onRegisterPax,
                isInDarkMode,
                pagerState,
                onPaxClicked,
                onQRCodeScanned,
                onSearchTextChanged,
                fragment,
            ),
        )
    }
}
