/*
 * Supplies a new EventBus per call, so each caller gets its own instance.
 */
package app

import o.EventBus

object EventBusProvider : Function0<EventBus> {

    override fun invoke(): EventBus {
        return EventBus()
    }
}
