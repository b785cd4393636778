/*
 * Keeps pending analytics events in the database as one stored list per key, which is read,
 * extended and deleted as a whole.
 */
package o

import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents

class DbAnalyticsEventStore(private val db: PrireRoDB) : PendingAnalyticsEventStore {

    override suspend fun addPendingEvent(key: String, event: Map<String, Any?>) {

        // A key with no stored row reads as an empty list, so its first event starts a list of one
        // that is written back whole below.
        val current = getPendingEvents(key).toMutableList()
        current.add(event)

        db.dao()
            .insertDBPendingAnalyticsEvents(DBPendingAnalyticsEvents(key, current))
    }

    override suspend fun getPendingEvents(key: String): List<Map<String, Any?>> {
        return db.dao().getAnalyticsEventsFor(key)?.events ?: emptyList()
    }

    override suspend fun deletePendingEvents(key: String) {
        db.dao().deleteDBPendingAnalyticsEventsFor(key)
    }
}
