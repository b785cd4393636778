package com.prirero.android.appreload.intents

import android.content.Intent
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import o.BusEvent

/**
 * A fired in-app notification by its name, with its data: the app reload broadcast that the screens' and blocks'
 * reload receivers (BaseAppReloadReceiver) take, and an event of the app's bus.
 */
class InAppNotificationIntent(val name: String, val data: Map<String, Any?>?) : Intent(AppReloadFilter.ACTION_APP_RELOAD), BusEvent {
    init {
        putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_NAME, name)
        putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA, HashMap(data.orEmpty()))
    }
}
