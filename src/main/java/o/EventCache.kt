package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** Holds the synced event as the app's active and open event. */
object EventCache {
    fun store(event: PrireRoEvent) {
        Injection.eventRepository().activeEvent = event
        Injection.getPrireRoRepository().event = event
    }
}
