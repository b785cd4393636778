/*
 * Captures event context at construction: the platform name, the current event's eid, a pid and
 * the connectivity name, each returned by a final getter. If any lookup throws, the error is
 * logged, fields that were never set become empty strings and initialized stays false, so the
 * getters never read an unset lateinit field.
 */
package o

open class EventProperty : EventProperties {
    private lateinit var eid: String
    private lateinit var platform: String
    private lateinit var pid: String
    private lateinit var connectivity: String
    private var initialized = false

    companion object {
    }

    init {
        try {
            platform = "android"
            eid =
                if (AppServices.eventSession().isEventInitialized()) AppServices.eventSession().event.eid
                else ""
            pid =
                if (AppServices.eventSession().isEventInitialized()) {
                    // A non-empty mixPanelPID is used as is; an empty one is dropped by takeIf, so
                    // the event's pid is used instead.
                    AppServices.eventSession().event.mixPanelPID
                        .takeIf { it.isNotEmpty() }
                        ?: AppServices.eventSession().event.pid
                } else ""
            connectivity = ConnectivityMonitor.instance.currentStatus()
                .connectivityName()
            initialized = true
        } catch (exception: Exception) {
            val errorMessage = "EventProperty constructor: $exception"
            AppLogger.log(errorMessage)
            if (!::eid.isInitialized) eid = ""
            if (!::pid.isInitialized) pid = ""
            if (!::connectivity.isInitialized) connectivity = ""
            initialized = false
        }
    }

    final override fun eid(): String {
        return eid
    }

    final override fun connectivity(): String {
        return connectivity
    }

    final override fun pid(): String {
        return pid
    }

    final override fun platform(): String {
        return platform
    }
}
