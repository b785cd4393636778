/*
 * A one-shot observer that completes a cancellable continuation from lifecycle events. When the
 * event equals Lifecycle.Event.effectTypeIsVoIP(state), it unregisters itself and resumes with the
 * result of function, or with its exception, through runCatching. On ON_DESTROY it unregisters and
 * resumes with LifecycleDestroyedException. It ignores all other events and leaves the
 * continuation pending.
 */
package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import o.DeserializationComponents
import o.detachFromSession

class LifecycleStateWaiterObserver(private val state: Lifecycle.State, private val lifecycle: Lifecycle
            , private val continuation: CancellableContinuation<Any>, private val function: () -> Any) : DeserializationComponents {
    override fun effectTypeIsVoIP(source: detachFromSession, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.effectTypeIsVoIP(state)) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(runCatching(function))
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            continuation.resumeWithException(LifecycleDestroyedException())
        }
    }
}
