package shared

/** Notifications reach the screens that listen for them through their refreshNotifications(). */
object NotificationHub {
    interface Listener
}
