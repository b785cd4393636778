package o

/** Restarts the content updates of the event that was just synced. */
class EventRefresher private constructor() {
    fun refresh() {
        Injection.contentUpdateManager.stop()
        Injection.contentUpdateManager.start(false)
    }

    companion object {
        private val instance = EventRefresher()

        @JvmStatic
        fun getInstance(): EventRefresher = instance
    }
}
