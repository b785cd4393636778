/*
 * Lists the scanner screen's three tabs in declaration order, each pairing a title string with a
 * drawable icon resource.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.R

enum class SessionScannerTab(val title: String, val resourceId: Int) {
    Dashboard("attendance_nav.dashboard", R.drawable.session_attendance_dashboard),
    QrScanner("attendance_nav.scanner", R.drawable.session_attendance_qr_scan),
    Search("attendance_nav.search", R.drawable.session_attendance_tab_search)
}
