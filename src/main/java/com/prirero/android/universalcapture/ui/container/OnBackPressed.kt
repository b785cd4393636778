/*
 * Handles a back press on the capture screen by choosing one action in priority order. An expanded
 * bottom sheet is collapsed first. Otherwise, if the step index is above zero, the flow goes back
 * a step. Otherwise the fragment leaves through its navigation controller. The sheet and step
 * actions run in coroutines on the given scope, while navigation runs directly.
 */
package com.prirero.android.universalcapture.ui.container

import android.content.pm.ActivityInfo
import androidx.compose.material.BottomSheetValue
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shared.CaptureScaffoldState
import shared.CaptureStepState

internal class OnBackPressed(
  private val holder: CaptureScaffoldState,
  private val scope: CoroutineScope,
  private val mapper: CaptureStepState,
  private val fragment: UniversalCaptureFragment,
) : () -> Unit {
  override fun invoke() {
    // Branches are tried top to bottom, so with the sheet expanded at step 2 only the sheet
    // collapses and the step stays at 2.
    when {
      sheetValueOf(holder = holder) == BottomSheetValue.Expanded -> collapseSheet(
          scope = scope,
          holder = holder,
        )
      stepOf(scaffoldState = mapper) > 0 -> previousStep(
          scope = scope,
          mapper = mapper,
        )
      else -> navigateBack(fragment = fragment)
    }
    // This runs after every branch, before any launched coroutine finishes. A fragment with no
    // activity skips it through the safe call.
    fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }
  private fun sheetValueOf(holder: CaptureScaffoldState) = holder.sheetState.draggableState.currentValue.value
  private fun stepOf(scaffoldState: CaptureStepState) = scaffoldState.stepIndex.value
  private fun collapseSheet(
    scope: CoroutineScope,
    holder: CaptureScaffoldState,
  ) {
    scope.launch { OnBackPressedCollapse(holder = holder).run() }
  }
  private fun previousStep(
    scope: CoroutineScope,
    mapper: CaptureStepState,
  ) = scope.launch { OnBackPressedSheetHide(mapper = mapper).run() }
  private fun navigateBack(
    fragment: UniversalCaptureFragment,
  ) {
    NavHostFragment.findNavController(fragment).onScreenBlur()
  }
}
