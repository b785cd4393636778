/*
 * A Runnable that, when run, adds the stored observer to the stored lifecycle, so the registration
 * can be posted through a dispatcher.
 */
package app

import androidx.lifecycle.Lifecycle

class LifecycleStateWaiterAddRunnable(private val lifecycle: Lifecycle, private val observer: LifecycleStateWaiterObserver): Runnable {
    override fun run() {
        lifecycle.addObserver(observer)
    }
}
