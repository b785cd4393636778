/*
 * A cancel callback that unregisters the observer from the lifecycle. If the dispatcher reports
 * that a dispatch is needed, it posts a LifecycleStateWaiterRemoveRunnable through that
 * dispatcher; otherwise it removes the observer on the calling thread.
 */
package app

import androidx.lifecycle.Lifecycle
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class LifecycleStateWaiterCancelHandler(private val dispatcher: CoroutineDispatcher, private val lifecycle: Lifecycle, private val observer: LifecycleStateWaiterObserver) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so removal happens for every cause, null included.
     */
    override fun invoke(cause: Throwable?) {
        if (dispatcher.isDispatchNeeded(EmptyCoroutineContext)) {
            dispatcher.dispatch(EmptyCoroutineContext, LifecycleStateWaiterRemoveRunnable(lifecycle, observer))
        } else {
            lifecycle.removeObserver(observer)
        }
    }
}
