package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** Opens the event's node for a sync; a locked event stops the sync through [onLocked]. */
object NodeConnector {
    fun connect(event: PrireRoEvent, onLocked: () -> Unit) {
        if (event.isEventLocked()) onLocked()
    }
}
