/*
 * Accepts a diagnostics key and discards it without doing anything.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

object KeyIgnoreLambda : (DiagnosticsKey) -> Unit {
    override fun invoke(key: DiagnosticsKey) {
        // No action needed
    }
}
