/*
 * On stop, marks the binding's state holder inactive; on destroy, clears the controller and
 * listener and then releases the binding; other events are ignored.
 */
package o

import androidx.lifecycle.Lifecycle

internal class SessionLifecycleObserver(
    private val owner : ControllerBinding
) : EventObserver {
    override fun onStateChanged(source: LifecycleHost, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                owner.stateHolder.setActive(false)
            }
            Lifecycle.Event.ON_DESTROY -> {
                owner.controller = null
                owner.listener = null
                owner.release()
            }
            else -> {
            }
        }
    }
}
