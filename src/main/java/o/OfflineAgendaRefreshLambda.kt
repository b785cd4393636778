/*
 * Refreshes an event's offline agenda. It first loads the stored copy of the event from the
 * database inside a transaction. If that copy was last refreshed today and this is not a preview,
 * its agenda and timestamp are copied onto the given event. Otherwise it builds the agenda URL
 * with a reflectively resolved method, fetches the agenda and stamps it with the current time.
 */
package o

import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime
import java.lang.reflect.Method

/**
 * Refreshes the event's offline agenda data.
 */
internal suspend fun EventSyncManager.refreshOfflineAgenda(
    lang: String,
    fullDataUrl: String,
    isPreview: Boolean,
    eventKey: String,
    event: PrireRoEvent,
): Unit? {
    // Load current event data from DB
    val repository = eventRepository()
    val loadedEvent: PrireRoEvent? = runInTransaction(repository.database, FindEventCall(repository, lang, fullDataUrl),)

    // Loaded event is from today, do not get new offline agenda data, but keep what we have
    val loadedEventIsFromToday = loadedEvent?.let {
        // Both times are cut to the start of day in the default time zone, so a refresh at 23:59
        // counts as stale at 00:01 the next day.
        DateTime(it.lastOfflineRefreshMillis).withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay()
    } ?: false

    // A preview always fetches fresh data, even when the stored copy is from today.
    return if (loadedEventIsFromToday && !isPreview) {
        event.offlineAgenda = loadedEvent?.offlineAgenda
        event.lastOfflineRefreshMillis = loadedEvent?.lastOfflineRefreshMillis ?: 0L
        Unit
    } else {
        val client = offlineAgendaClient()
        // The target method is resolved reflectively once and then cached by its key
        val offlineAgendaUrl = try {
            // The method is cached by a fixed key, so only the first call resolves the class and
            // later calls reuse the stored method.
            var method: Any? = ClassResolver.methodCache[821581597]
            if (method == null) {
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val maxVolume = AudioTrack.getMaxVolume()
                method = (ClassResolver.resolveClass(
                    (1452 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)).toChar(),
                    1884 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                    33 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                ) as Class<*>).getMethod("onScreenBlur", String::class.java, String::class.java)
                ClassResolver.methodCache[821581597] = method
            }
            (method as Method).invoke(null, eventKey, lang) as String
        } catch (e: Throwable) {
            // Unwraps the reflective wrapper so callers see the exception thrown by the target
            // method itself.
            throw e.cause ?: e
        }
        val offlineAgenda = client.fetchOfflineAgenda(offlineAgendaUrl)
        // If the fetch returns null, the event is left unchanged and the null result reports that
        // nothing was refreshed.
        if (offlineAgenda != null) {
            event.offlineAgenda = offlineAgenda
            event.lastOfflineRefreshMillis = System.currentTimeMillis()
            Unit
        } else {
            null
        }
    }
}
