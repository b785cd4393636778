package com.prirero.android.api

/** The platform's names that the app reads from the server's answers. */
object PrireRoApi {
    object FpType {
        /** A scheduled notification entry that nests its local notification (one, or a list of them) under this key. */
        object LocalNotification {
            const val KEY = "local_notification"
        }
    }
}
