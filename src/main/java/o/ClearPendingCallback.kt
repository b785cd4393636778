/*
 * Empties the state's pending launcher when the owning effect is disposed.
 */
package o

import androidx.compose.runtime.DisposableEffectResult

class ClearPendingCallback(
    private val state: EmailState
) : DisposableEffectResult {
    override fun dispose() {
        state.pending = null
    }
}
