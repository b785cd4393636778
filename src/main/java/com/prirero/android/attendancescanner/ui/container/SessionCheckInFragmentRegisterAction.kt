/*
 * A no-argument click handler that passes the sheet's attendee pid and button type to the register
 * callback, then dismisses the sheet.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ModalBottomSheetState
import com.prirero.android.attendancescanner.ui.BottomSheetState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionCheckInFragmentRegisterAction(
    private val onRegisterPax: (String, CheckInButtonType) -> Unit,
    private val state: BottomSheetState,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke(): Unit {
        // The callback runs synchronously and first, reading state at click time; the hide is only
        // launched afterwards and does not block this call.
        onRegisterPax(state.pax.pid, state.buttonType)
        scope.launch {
            hideSheet(sheetState)
        }
    }
}
