package com.prirero.android.attendancescanner.ui

/**
 * Records whether the bottom sheet was opened by scan or lookup.
 */
internal enum class BottomSheetOpenSource {
    Scan,
    Lookup
}
