package o

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

// Registers the child slot with its parent and unregisters it on dispose.
class ListAddEffect(
    private val slot: RememberSlot<Any?>,
    private val child: RememberSlot<Any?>
): (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The child stays in children only while this effect is active.
        slot.children.add(child)
        return object : DisposableEffectResult {
            override fun dispose() {
                slot.children.remove(child)
            }
        }
    }
}
