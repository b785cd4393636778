/*
 * Re-registers each stored event whose eid appears among the values of retryPreferences, loading
 * all events inside one Room transaction.
 */
package o

import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent

suspend fun SyncRegistrationsJob() {
    // A null map becomes empty, so no event matches.
    val eventIds = PushRegistration.prefs.retryPreferences.all ?: HashMap<String, Any?>()
    val repository = Injection.pushRepository()
    val events: List<PrireRoEvent> = repository.database.withTransaction { repository.getAllEvents() }
    events.forEach { event ->
        if (eventIds.containsValue(event.eid)) {
            PushRegistration.registerEvent(event)
        }
    }
}
