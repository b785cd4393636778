/*
 * Sends the view model a ToggleChanged event with the state's id and the given boolean.
 */
package o

class BooleanPreferenceLambda(
    private val code: DiagnosticsSettingsViewModel,
    private val exact: DiagnosticsSettingsState
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        code.onEvent(
            ToggleChanged(exact.id(), value)
        )
    }
}
