package o

import com.prirero.android.domain.data.model.PrireRoEvent

suspend fun SyncRegistrationsJob() {
    val eventIds = PushRegistration.prefs.pendingRegistrationPrefs.all ?: HashMap<String, Any?>()
    val repository = Injection.pushRepository()
    val events: List<PrireRoEvent> = RoomTransactions.withTransaction(repository.database) { repository.getAllEvents() }
    events.forEach { event ->
        if (eventIds.containsValue(event.eid)) {
            PushRegistration.registerEvent(event)
        }
    }
}
