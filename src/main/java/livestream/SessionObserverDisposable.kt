package livestream

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Detaches the observer from the owner's lifecycle on dispose, so it stops receiving events.
 */
class SessionObserverDisposable(
    private val session: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        session.lifecycle.removeObserver(observer)
    }
}
