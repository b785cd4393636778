/*
 * Clears the shared layout's cookies unless keepCookies is true, then resolves an event for the
 * eventId and personId pair and hands it to the manager. Each repository read runs inside a
 * database transaction. A resolved event goes to handleEvent, and anything else goes to
 * handleMissingEvent with the fallback values.
 */
package o

import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent

public suspend fun EventLookupLambda(
    keepCookies: Boolean,
    manager: EventSyncManager,
    eventId: String?,
    personId: String?,
    fallbackKey: String?,
    onError: (Throwable, Int) -> Unit,
    isInteractive: Boolean,
    onEvent: (PrireRoEvent) -> Unit,
    fallbackValue: String?,
    fallbackExtra: String?,
) {
    val handleEvent: PrireRoEvent?
    if (!keepCookies) {
        val layout: SharediFrameLayout = manager.sharedLayout()
        // No completion callback is passed, and flush follows so that the removal is written to
        // storage.
        layout.cookieManager.removeAllCookies(null)
        layout.cookieManager.flush()
    }
    // A null value for either id skips both lookups, so the missing-event path runs.
    if (eventId == null || personId == null) {
        handleEvent = null
    } else {
        // The current event is reused only when it matches the requested ids; otherwise it is looked up by them.
        val currentRepository = manager.eventRepository()
        val current = currentRepository.database.withTransaction { currentRepository.findCurrentEvent() }
            ?.takeIf { eventId == it.eid && personId == it.pid }
        handleEvent = current ?: run {
            val repository = manager.eventRepository()
            repository.database.withTransaction { repository.findEvent(eventId, personId) }
        }
    }
    if (handleEvent != null) {
        manager.handleEvent(handleEvent, isInteractive, onEvent, onError)
    } else {
        manager.handleMissingEvent(fallbackKey ?: "", fallbackValue, fallbackExtra, isInteractive, onEvent, onError)
    }
}
