/*
 * Keeps one shared event bus per channel name and delivers each posted event to the current
 * collectors of sharedEvents.
 */
package o

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventBus {
    val events = MutableSharedFlow<BusEvent>(extraBufferCapacity = 1)

    internal val sharedEvents = events.asSharedFlow()

    /**
     * tryEmit never suspends: when there are subscribers and the one extra buffer slot is full, it
     * returns false and the event is dropped.
     */
    fun post(event: BusEvent) = events.tryEmit(event)

    companion object {
        private val channels = HashMap<String, EventBus>()

        /** The bus of [channel], the same one for each call. */
        @JvmStatic
        fun getInstance(channel: String): EventBus = synchronized(channels) { channels.getOrPut(channel) { EventBus() } }
    }
}
