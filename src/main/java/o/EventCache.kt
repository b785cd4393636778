package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** Holds the synced event as the app's active event until it is saved. */
object EventCache {
    fun store(event: PrireRoEvent) {
        Injection.eventRepository().activeEvent = event
    }
}
