package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** Holds the work that waits for an event to become the active one (such as its notifications), by event. */
class EventManager {
    fun interface ActiveListener {
        fun onEventActive(event: PrireRoEvent)
    }

    val notificationsMap: MutableMap<PrireRoEvent, MutableList<ActiveListener>> = LinkedHashMap()

    fun isEventActive(eid: String, pid: String): Boolean {
        val repository = Injection.eventRepository()
        return repository.hasActiveEvent() && repository.activeEvent.eid == eid && repository.activeEvent.pid == pid
    }

    /** Runs [listener] now when [event] is the active event, else once the sync screen has opened it. */
    fun whenEventActive(event: PrireRoEvent, listener: ActiveListener) {
        if (isEventActive(event.eid, event.pid)) {
            listener.onEventActive(event)
        } else {
            notificationsMap.getOrPut(event) { mutableListOf() }.add(listener)
        }
    }
}
