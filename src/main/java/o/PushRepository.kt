package o

import app.EventRepository
import app.networkCall
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken

/** The push token registrations of this device with its events, and the events they are kept for. */
class PushRepository(private val api: ApiService, private val events: EventRepository) {
    val database: PrireRoDB get() = events.db

    /** The active event; null before one is synced. */
    val currentEvent: PrireRoEvent? get() = if (events.hasActiveEvent()) events.activeEvent else null

    suspend fun registerPushToken(url: String, params: Map<String, String>): NetworkResult<PushToken> =
        networkCall { api.postPushToken(url, params, authHeaders()) }

    suspend fun unregisterPushToken(url: String): NetworkResult<Map<String, Any>> =
        networkCall { api.deleteWithHeaders(url, authHeaders()) }

    suspend fun getAllEvents(): List<PrireRoEvent> = database.dao().getEvents()

    suspend fun findEvent(eid: String, pid: String): PrireRoEvent? = database.dao().getEvent(eid, pid)

    private fun authHeaders(): Map<String, Any> = currentEvent?.getServerAuthHeaders() ?: emptyMap()
}
