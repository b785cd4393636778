package o

/** Restarts the content updates of the event that was just synced, so that its documents are read again. */
class EventRefresher private constructor() {
    fun refresh() = flush(false)

    /** With [bannerOnly], the updates only show a banner for new content. */
    fun flush(bannerOnly: Boolean) {
        Injection.contentUpdateManager.stop()
        Injection.contentUpdateManager.start(bannerOnly)
    }

    companion object {
        private val instance = EventRefresher()

        @JvmStatic
        fun getInstance(): EventRefresher = instance
    }
}
