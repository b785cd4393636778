package com.prirero.android.models

import o.PushRegistration
import o.Injection

/** This device's push registration with the current event: token, app version and device details. */
object DeviceStatus {
    /** Sends them again, as after a new push token; without a current event there is nothing to send. */
    @JvmStatic
    fun updateDeviceStatusDocument() {
        val event = Injection.pushRepository().currentEvent ?: return
        PushRegistration.registerEvent(event)
    }
}
