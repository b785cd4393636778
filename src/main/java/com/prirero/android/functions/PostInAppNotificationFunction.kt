/*
 * Reads a name and optional data from the parameters, deserialized into InAppNotificationParams,
 * and announces the notification twice. The first announcement goes on the notifications event
 * flow, with null data replaced by an empty map. The second is an intent on the app bus channel,
 * with the data passed as is. Nothing is posted when the parameters cannot be produced.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appreload.intents.InAppNotificationIntent
import o.Injection as AppContainer
import o.BusChannels
import o.EventBus
import o.InAppNotificationEvent

class PostInAppNotificationFunction : UIPrireRoFunction() {

    override fun execute(fragment: Fragment) {
        val parameters = getParameters(
            InAppNotificationParams::class.java
        ) ?: return

        val name = parameters.name
        val notificationData = parameters.notificationData

        val notifications = AppContainer.notifications()

        notifications.events.tryEmit(
            InAppNotificationEvent(
                name,
                notificationData.orEmpty()
            )
        )

        EventBus
            .getInstance(BusChannels.appChannel)
            .post(InAppNotificationIntent(name, notificationData))
    }

    class InAppNotificationParams {
        /**
         * The JSON keys "name" and "data" bind to these fields; name is lateinit, so reading it
         * when the key was absent throws.
         */
        @JsonProperty("name")
        lateinit var name: String

        @JsonProperty("data")
        var notificationData: LinkedHashMap<String, Any?>? = null
    }

    companion object {
        private const val TAG = "PostInAppNotificationFunction"
    }
}
