/*
 * Acts as a lifecycle that always reports RESUMED and never ends. Each added observer is driven at
 * once through onCreate, onStart and onResume. Removal does nothing, so observers never get pause,
 * stop or destroy callbacks.
 */
package o

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

object GlobalLifecycle : Lifecycle() {
    private val owner = LifecycleOwner { this }

    override fun getCurrentState(): State = State.RESUMED

    override fun addObserver(observer: LifecycleObserver) {
        // Only DefaultLifecycleObserver has the callbacks driven below; any other observer type
        // throws IllegalArgumentException.
        require(observer is DefaultLifecycleObserver) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }

        observer.onCreate(owner)
        observer.onStart(owner)
        observer.onResume(owner)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        // no-op
    }

    override fun toString(): String {
        return "coil.request.GlobalLifecycle"
    }
}
