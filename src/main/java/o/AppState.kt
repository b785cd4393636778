package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** Whether the app is in front: the state of the app's process lifecycle, which its activities move. */
object AppState {
    @JvmStatic
    fun isActive(): Boolean = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
