/*
 * Ignores the key it receives and sends the view model a PreferenceClicked event with the state's
 * id.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class PreferenceLambda(
    private val code: DiagnosticsSettingsViewModel,
    private val exact: DiagnosticsSettingsState
) : (DiagnosticsKey) -> Unit {

    override fun invoke(key: DiagnosticsKey) {
        code.onEvent(PreferenceClicked(exact.id()))
    }
}
