/*
 * Calls diagnosticsContent again with the stored activity, state and view model, and derives its
 * flag argument from the stored flags; the changed argument is not used.
 */
package o

class ComposeStateLambda(
    private val scroll: DiagnosticsSettingsActivity,
    private val exact: DiagnosticsSettingsState,
    private val code: DiagnosticsSettingsViewModel,
    private val flags: Int
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Re-derive the changed flags for the restarted call, forcing the lowest bit
        val i = flags or 1
        // Example: flags 0 makes i equal 1, both masked parts 0, and the value passed on 1.
        val i1 = 0x12492492 and i
        val i2 = 0x24924924 and i
        DiagnosticsSettingsActivity.diagnosticsContent(
            scroll,
            exact,
            code,
            composer,
            i and 0xc9249249.toInt() or (i2 shr 1) or i1 or ((i1 shl 1) and i2)
        )
    }
}
