package app

import common.NonIntrusiveNotificationHandler

/** Shows the in-app notices that arrive over the web socket. */
object InAppNotifications {
    fun show(payload: Map<String, Any?>) = NonIntrusiveNotificationHandler.show(payload)
}
