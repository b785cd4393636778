/*
 * Hides the on-screen keyboard when a controller is present, then empties the shared search text.
 * It can be passed wherever a no-argument callback is expected.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

private class ClearSearchAction(private val keyboardController: SoftwareKeyboardController?,
                                private val textState: MutableState<String>) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        textState.value = ""
    }
}
