/*
 * Observable value that delivers each set value at most once. setValue raises a pending flag, and
 * the wrapping observer clears it atomically before forwarding. With several observers, only the
 * first one notified receives the value.
 */
package app

import java.util.concurrent.atomic.AtomicBoolean

class SingleEventData<T> : ObservableData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: ObserverOwner, observer: ChangeObserver<in T>) {
        if (hasObservers()) {
            Logger.log("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver each value that was set at most once
        super.observe(owner, ChangeObserver<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T) {
        // The flag is set before the superclass notifies observers; otherwise the wrapper would
        // drop this value.
        pending.set(true)
        super.setValue(value)
    }

}
