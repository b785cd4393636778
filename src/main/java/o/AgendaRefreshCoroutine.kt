package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import com.prirero.android.domain.data.model.PrireRoEvent
import java.lang.reflect.Method
import org.joda.time.DateTime

/**
 * Copies the stored offline agenda into [event] when it was refreshed today, otherwise fetches it again.
 *
 * @param forceRefresh fetches the agenda even when the stored one is from today.
 * @param event the event that receives the offline agenda.
 */
suspend fun refreshAgenda(
    syncManager: EventSyncManager,
    key: String,
    category: String,
    forceRefresh: Boolean,
    tag: String,
    event: PrireRoEvent
): Unit? {

    // load the last offline event data
    val store = syncManager.eventStore
    // A null result means there is no stored copy, so the agenda is fetched.
    val storedEvent: PrireRoEvent? = DatabaseRefresher.refresh(store.database, SyncSignatureBlock(store, key, category))

    // We already refreshed offline today
    if (storedEvent != null) {
        val lastUpdate = DateTime(storedEvent.lastOfflineRefreshMillis).withTimeAtStartOfDay()
        val midnightToday = DateTime.now().withTimeAtStartOfDay()
        // Both times are cut to local midnight, so any refresh earlier today counts as current,
        // while one at 23:59 is stale a minute later.
        val sameDay = lastUpdate == midnightToday
        if (sameDay && !forceRefresh) {

            // copy the offline data
            event.offlineAgenda = storedEvent.offlineAgenda
            event.lastOfflineRefreshMillis = storedEvent.lastOfflineRefreshMillis
            // Non-null, the same as a successful fetch.
            return Unit
        }
    }

    // grab the agenda
    val content = syncManager.agendaService
    val response = try {
        val args = arrayOf<Any?>(tag, key)
        // the helper method is looked up reflectively once and cached
        var method = ReflectionLookup.cache[821581597]
        if (method == null) {
            val maxVolume = AudioTrack.getMaxVolume()
            method = (ReflectionLookup.loadClass(
                (1453 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                1883 - Color.red(0),
                Drawable.resolveOpacity(0, 0) + 32
            ) as Class<*>).getMethod("onScreenBlur", String::class.java, String::class.java)
            ReflectionLookup.cache[821581597] = method
        }
        (method as Method).invoke(null, *args) as String
    } catch (e: Throwable) {
        // Reflective invocation wraps the thrown error, and rethrowing its cause surfaces the
        // original exception.
        throw e.cause ?: e
    }

    val agenda = content.fetchOfflineAgenda(response)

    // update it if we got something
    return agenda?.let {
        event.offlineAgenda = it
        // This is the fetch time, so later calls today reuse this copy unless forced.
        event.lastOfflineRefreshMillis = System.currentTimeMillis()
    }
}
