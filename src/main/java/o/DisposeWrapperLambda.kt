/*
 * Disposable-effect body that does nothing on entry and disposes the wrapped slot when the effect
 * leaves composition, so the slot's lifetime follows the effect.
 */
package o

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class DisposeWrapperLambda(
    private val slot: RememberSlot<Any?>
): (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                slot.dispose()
            }
        }
    }
}
