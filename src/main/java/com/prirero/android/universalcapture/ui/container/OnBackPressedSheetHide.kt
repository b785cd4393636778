/*
 * Delegates to CaptureStepState.previousStep with the held state, and run suspends for as long as
 * that call does.
 */
package com.prirero.android.universalcapture.ui.container

import shared.CaptureStepState

internal class OnBackPressedSheetHide(private val mapper: CaptureStepState) {
  suspend fun run() {
    previousStep(mapper = mapper)
  }
  private suspend fun previousStep(mapper: CaptureStepState) = CaptureStepState.previousStep(mapper)
}
