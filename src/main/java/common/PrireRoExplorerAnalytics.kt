package common

/** What the analytics report about the app itself, beside its events. */
class PrireRoExplorerAnalytics private constructor() {
    var appLockEnabled: Boolean = false

    companion object {
        private val instance = PrireRoExplorerAnalytics()

        @JvmStatic
        fun getInstance(): PrireRoExplorerAnalytics = instance
    }
}
