/*
 * Sends the view model a TextChanged event with the state's id and the given string.
 */
package o

class StringPreferenceLambda(
    private val code: DiagnosticsSettingsViewModel,
    private val exact: DiagnosticsSettingsState
) : (String) -> Unit {

    override fun invoke(value: String) {
        code.onEvent(
            TextChanged(exact.id(), value)
        )
    }
}
