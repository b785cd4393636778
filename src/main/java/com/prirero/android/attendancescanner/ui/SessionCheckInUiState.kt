/*
 * Snapshot of the session check-in screen: loading flag, title, tabs, participants, optional
 * per-tab and bottom-sheet states, and queued events.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.db.EventParticipant

/**
 * Per-tab and bottom-sheet states default to null and events to an empty list, so a state built
 * from the first four values alone has nothing pending.
 */
data class SessionCheckInUiState(
    val loading: Boolean,
    val title: String,
    val tabs: List<SessionScannerTab>,
    val participants: List<EventParticipant>,
    val dashboardTabState: DashboardTabState? = null,
    val qrScannerTabState: QRScannerTabState? = null,
    val searchTabState: SearchTabState? = null,
    val bottomSheetState: BottomSheetState? = null,
    val events: List<SessionCheckInEvent> = emptyList()
)
