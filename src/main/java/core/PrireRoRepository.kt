package core

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBBlockedUser
import kotlinx.coroutines.CoroutineScope

/**
 * The event that the app is in now, and its stored copy: set when an event is opened, and written
 * back when one of its sync times changes.
 */
class PrireRoRepository(private val database: () -> PrireRoDB) {
    @Volatile
    var event: PrireRoEvent? = null

    val instance: PrireRoEvent? get() = event

    val isEventInitialized: Boolean get() = event != null

    suspend fun updateEvent(event: PrireRoEvent) {
        this.event = event
        database().dao().insertDBEvent(event)
    }

    suspend fun onParticipantsSynced(event: PrireRoEvent) = updateEvent(event)

    /** The open event; reading it with none open is an error. */
    val currentEvent: PrireRoEvent get() = checkNotNull(event) { "No event is open" }

    val userPermissions: UserPermissions get() = UserPermissions(currentEvent.user)

    val scope: CoroutineScope get() = o.Injection.appScope

    suspend fun blockUser(appEidPid: String, pid: String) = database().dao().insertBlockedUser(DBBlockedUser(appEidPid, pid))
}
