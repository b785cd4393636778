/*
 * Bottom sheet contents: the person, an optional button or denial reason, a loading flag and how
 * the sheet opened.
 */
package com.prirero.android.attendancescanner.ui

internal data class BottomSheetState(
    val pax: ListPerson,
    val buttonType: CheckInButtonType? = null,
    val deniedReason: DeniedReason? = null,
    val loading: Boolean = false,
    val source: BottomSheetOpenSource
)
