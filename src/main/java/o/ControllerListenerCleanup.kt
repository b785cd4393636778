/*
 * On release, clears the host's controller and listener, then hands the observer, cast to
 * StateObserver, to the lifecycle's ProtoBufTypeBuilder.
 */
package o

import androidx.lifecycle.Lifecycle

internal class ControllerListenerCleanup(
    private val accessor: ControllerHost,
    private val lifecycle: Lifecycle,
    private val observer: EventObserver
) : Releasable {
    override fun onRelease() {
        accessor.controller = null
        accessor.listener = null
        lifecycle.ProtoBufTypeBuilder(observer as StateObserver)
    }
}
