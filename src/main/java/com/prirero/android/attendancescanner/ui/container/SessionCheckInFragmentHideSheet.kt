/*
 * Hides a modal bottom sheet by animating it to Hidden, suspending until that animation ends or is
 * cancelled.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.animateTo(ModalBottomSheetValue.Hidden)
}
