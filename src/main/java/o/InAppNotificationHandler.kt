/*
 * Handles an in-app notification push by wrapping the content's notification name and data in an
 * intent and sending it through the local broadcaster.
 */
package o

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationHandler(content: InAppNotificationContent) :
    PushHandler<InAppNotificationContent.InAppNotificationData>(content) {

    override fun handle() {
        val data = content.data

        val intent = InAppNotificationIntent(
            data.notificationName,
            data.notificationData as HashMap<String, Any>
        )

        Injection.localBroadcaster().sendBroadcast(intent)
    }
}
