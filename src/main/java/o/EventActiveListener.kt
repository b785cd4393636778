/*
 * Runs when a tracked event becomes active after a live app script push was deferred: it executes
 * the script saved for that event and then withdraws the notification that announced it.
 */
package o

import android.app.NotificationManager
import android.content.Context
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent
import java.util.Arrays

/**
 * This is a closure entity that keeps the state informed at the time when the notification
 * was processed.
 */
class EventActiveListener(
    private val helper: NotificationHelper,
    private val content: NotificationContent<LiveAppScriptContent.LiveAppScriptsData>,
) : EventManager.ActiveListener {

    override fun onEventActive(event: PrireRoEvent) {
        LiveAppScriptPush.executeStoredScript(event)

        // Hashing the same eventId and personId pair as LiveAppScriptPush gives the id the
        // notification was posted under, so cancel removes that one.
        val idsForEvent = Arrays.hashCode(arrayOf(content.eventId, content.personId))

        val notificationManager =
            PrireRoApplication.instance
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.cancel(idsForEvent)
    }
}
