/*
 * A Runnable that, when run, removes the stored observer from the stored lifecycle, so the removal
 * can be posted through a dispatcher.
 */
package app

import androidx.lifecycle.Lifecycle

internal class LifecycleStateWaiterRemoveRunnable(private val lifecycle: Lifecycle, private val observer: LifecycleStateWaiterObserver): Runnable {
    override fun run() {
        lifecycle.removeObserver(observer)
    }
}
