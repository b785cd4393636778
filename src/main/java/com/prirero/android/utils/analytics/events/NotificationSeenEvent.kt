package com.prirero.android.utils.analytics.events

import common.EventProperty

/** A push that reached the app: the id of what it tells of (a poll execution or a notification) and its kind. */
class NotificationSeenEvent @JvmOverloads constructor(id: String?, type: String, fromNotificationScript: Boolean = false) :
    Event("notification_seen_evt") {
    init {
        setProperty(Property(id, type, fromNotificationScript))
    }

    class Property(val id: String?, val type: String, val fromNotificationScript: Boolean) : EventProperty()
}
