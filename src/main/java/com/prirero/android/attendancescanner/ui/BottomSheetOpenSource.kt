/*
 * Records whether the bottom sheet was opened by a scan or a lookup.
 */
package com.prirero.android.attendancescanner.ui

enum class BottomSheetOpenSource {
    Scan,
    Lookup
}
