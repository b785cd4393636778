package o

/** What runs once after an event's home has opened: the push registrations that are still pending. */
class StartupSync {
    var isStarted: Boolean = false
    val scope = Injection.appScope

    fun sync() = PushRegistration.syncRegistrations()
}

private val startupSyncInstance by lazy { StartupSync() }

/** The one start-up sync of the app. */
fun Injection.startupSync(): StartupSync = startupSyncInstance
