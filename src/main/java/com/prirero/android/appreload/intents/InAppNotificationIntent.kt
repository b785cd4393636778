package com.prirero.android.appreload.intents

import android.content.Intent
import o.BusEvent

/** An in-app notification by its name, with its data, as the app's bus and its screens receive it. */
class InAppNotificationIntent(val name: String, val data: Map<String, Any?>?) : Intent(ACTION), BusEvent {
    init {
        putExtra("name", name)
        putExtra("data", HashMap(data.orEmpty()))
    }

    companion object {
        const val ACTION = "in_app_notification"
    }
}
