package core

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBBlockedUser
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The event that the app is in now, and its stored copy: set when an event is opened, and written
 * back when one of its sync times changes.
 */
class PrireRoRepository(private val databaseProvider: () -> PrireRoDB) {
    /** The database that the events are kept in. */
    val database: PrireRoDB get() = databaseProvider()

    private val updates = MutableLiveData<PrireRoEvent>()

    /** The open event, each time it is set or saved again. */
    val eventUpdates: LiveData<PrireRoEvent> get() = updates

    @Volatile
    var event: PrireRoEvent? = null
        set(value) {
            field = value
            value?.let { updates.postValue(it) }
        }

    /** Whether the open event shows a bottom bar: its bar has saved its items with it. */
    fun hasBottomBar(): Boolean = event?.bottomBarItems?.isNotEmpty() == true

    val instance: PrireRoEvent? get() = event

    val isEventInitialized: Boolean get() = event != null

    suspend fun updateEvent(event: PrireRoEvent) {
        this.event = event
        database.dao().insertDBEvent(event)
    }

    suspend fun onParticipantsSynced(event: PrireRoEvent) = updateEvent(event)

    /** The open event; reading it with none open is an error. */
    val currentEvent: PrireRoEvent get() = checkNotNull(event) { "No event is open" }

    val userPermissions: UserPermissions get() = UserPermissions(currentEvent.user)

    val scope: CoroutineScope get() = o.Injection.appScope

    suspend fun blockUser(appEidPid: String, pid: String) = database.dao().insertBlockedUser(DBBlockedUser(appEidPid, pid))

    /** Unblocks [userId] in the event [eid]: their row leaves the blocked users, and the call returns before it does. */
    fun deleteBlockedUser(eid: String, userId: String) {
        scope.launch { o.DeleteBlockedUserCoroutine(this@PrireRoRepository, eid, userId)() }
    }
}
