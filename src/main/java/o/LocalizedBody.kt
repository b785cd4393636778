/*
 * Creates an EmailState for an email and connects it to a permission-request launcher. The
 * launcher's callback refreshes statusHolder from currentStatus before calling onChange. The
 * launcher sits in state.pending only while the effect is active.
 */
package o

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
public fun localizedBody(email: String, onChange: (Boolean) -> Unit): EmailState {
    val context = LocalContext.current
    val state = remember(email) {
        EmailState(email, context, context.findActivity())
    }

    EmailStateEffect(state)

    val callback = remember(state, onChange) {
        { value: Boolean ->
            // Refresh the stored status before reporting the result
            val status = state.currentStatus()
            state.statusHolder.update(status)
            onChange(value)
        }
    }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), callback)

    // When state or launcher changes, the old effect's ClearPendingCallback runs before the new
    // launcher is stored.
    DisposableEffect(state, launcher) {
        state.pending = launcher
        ClearPendingCallback(state)
    }
    return state
}
