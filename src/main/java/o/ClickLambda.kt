/*
 * Passes the link item's key to the stored click callback each time it is invoked.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class ClickLambda(
    private val onClick: (DiagnosticsKey) -> Unit,
    private val properties: DiagnosticsSettingsState.LinkItem
) : () -> Unit {

    override fun invoke() {
        onClick(properties.key)
    }
}
