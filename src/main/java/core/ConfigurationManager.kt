package core

/** The app's switches: app scripts run on the device rather than on the server, content follows the server's changes. */
open class ConfigurationManager(
    private val localExecutionEnabled: Boolean = true,
    private val syncEnabled: Boolean = true
) {
    fun isLocalExecutionEnabled(): Boolean = localExecutionEnabled

    /** Whether the event's content follows the server's changes while the app runs. */
    fun shouldSync(): Boolean = syncEnabled
}
