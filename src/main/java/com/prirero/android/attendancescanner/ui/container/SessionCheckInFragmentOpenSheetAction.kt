/*
 * Invoking this callable object only launches hideSheet in the given coroutine scope, so a plain,
 * non-suspending click handler can dismiss the sheet.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionCheckInFragmentOpenSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke(): Unit {
        scope.launch {
            hideSheet(sheetState)
        }
    }
}
