/*
 * Animates the scaffold's bottom sheet to Collapsed, and run suspends for as long as the
 * BottomSheetAnimations.animateTo call does.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import shared.BottomSheetAnimations
import shared.CaptureScaffoldState

internal class OnBackPressedCollapse(private val holder: CaptureScaffoldState) {
  suspend fun run() {
    collapse(holder = holder)
  }
  private suspend fun collapse(holder: CaptureScaffoldState) = BottomSheetAnimations.animateTo(
      state = holder.sheetState.draggableState,
      targetValue = BottomSheetValue.Collapsed,
    )
}
