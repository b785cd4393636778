/*
 * Calls onChange with the inverse of checked, so true sends false.
 */
package o

class ToggleLambda(
    private val onChange: (Boolean) -> Unit,
    private val state: DiagnosticsSettingsState.ToggleItem
) : () -> Unit {

    override fun invoke() {
        onChange(!state.checked)
    }
}
