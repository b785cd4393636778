/*
 * Turns FCM data messages into a Bundle and hands it to NotificationHandler. On a token refresh,
 * it updates the device status document and logs the event.
 */
package app

import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.models.DeviceStatus
import common.AppLog

class MyFirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService(){

    override fun onCreate() {
        super.onCreate()
    }

    override fun attachBaseContext(baseContext: Context) {
        super.attachBaseContext(baseContext)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with no data payload are dropped, since the handler builds everything from data
        // entries.
        if (remoteMessage.data.isEmpty()) {
            return
        }
        val bundle = Bundle()
        // Every data entry becomes a string extra for NotificationHandler.fromBundle.
        remoteMessage.data.entries.forEach { bundle.putString(it.key, it.value) }
        NotificationHandler.fromBundle(bundle).handle()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        DeviceStatus.updateDeviceStatusDocument()

        AppLog.log("FCM token received")
    }
}
