package o

import app.NotificationScheduler

/**
 * What runs once after an event's home has opened: the push registrations that are still pending, and the event's
 * scheduled notifications.
 */
class StartupSync {
    var isStarted: Boolean = false
    val scope = Injection.appScope

    fun sync() {
        PushRegistration.syncRegistrations()
        NotificationScheduler.instance().loadNotifications()
    }
}

private val startupSyncInstance by lazy { StartupSync() }

/** The one start-up sync of the app. */
fun Injection.startupSync(): StartupSync = startupSyncInstance
