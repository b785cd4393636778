/*
 * Exposes a read-only flow of navigation UI effects; each send call launches its own coroutine on
 * the given scope to emit, so callers never suspend.
 */
package navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NavEffectEmitter(val scope: CoroutineScope) {

    /**
     * With no replay or buffer, effects emitted while nothing collects are lost.
     */
    private val effectFlow = MutableSharedFlow<NavUiEffect>()

    val effects: SharedFlow<NavUiEffect> = effectFlow.asSharedFlow()

    fun sendEffect(message: String) {
        scope.launch {
            // Always sets the flag to true and carries the given message.
            effectFlow.emit(
                NavUiEffect.GetTag(true, message)
            )
        }
    }

    // Emits the flag-only effect on the emitter's scope.
    internal fun emitFlow(
        bool: Boolean
    ) {
        scope.launch {
            effectFlow.emit(NavUiEffect.Toggle(bool))
        }
    }

}
