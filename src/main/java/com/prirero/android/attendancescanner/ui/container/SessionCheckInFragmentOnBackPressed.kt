/*
 * Handles a back press on the check-in screen by choosing one action from the sheet, pager and
 * navigation state, then locking the activity to portrait.
 */
package com.prirero.android.attendancescanner.ui.container

import android.content.pm.ActivityInfo
import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import common.ModalSheetState
import common.PagerState

private class SessionCheckInFragmentOnBackPressed(
    private val sheetState: ModalSheetState,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val fragment: SessionCheckInFragment,
) : () -> Unit {
    override fun invoke() {
        // Back closes an open sheet first, then steps the pager back, and only then leaves the screen.
        when {
            // Checks the target value, so a sheet that is still animating open counts as open and
            // is sent back to hidden.
            sheetState.swipeState.targetValue != ModalBottomSheetValue.Hidden -> {
                scope.launch {
                    sheetState.animateTo(ModalBottomSheetValue.Hidden)
                }
            }

            pagerState.targetValue > 0 -> scope.launch {
                pagerState.goBack()
            }

            else -> fragment.findNavController().onScreenBlur()
        }

        // Runs after every branch, including the one that leaves the screen; it is skipped when
        // the fragment has no activity.
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
