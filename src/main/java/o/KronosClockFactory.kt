package o

import android.content.Context

object KronosClockFactory {
    /** Creates a network clock whose sync responses are cached in shared preferences. */
    @JvmStatic
    fun createClock(
        context: Context,
        syncCallback: SyncCallback?,
        hosts: List<String>,
        requestTimeoutMs: Long,
        minSyncIntervalMs: Long,
        cacheExpirationMs: Long,
        maxResponseTimeMs: Long,
        defaultsMask: Int,
        marker: Any?
    ): NetworkClock {
        // The request timeout and the maximum response time always come from the defaults
        val requestTimeout = ClockDefaults.requestTimeoutMs()
        val maxResponseTime = ClockDefaults.maxResponseTimeMs()
        val clock: ClockSource = DeviceClockSource()
        // Private preferences keep cached sync responses across process restarts.
        val preferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
        val cache = PreferencesSyncCache(preferences)
        // minSyncIntervalMs and cacheExpirationMs pass through from the caller unchanged; the
        // timeouts come from the defaults.
        return NetworkClocks.create(
            clock,
            cache,
            syncCallback,
            hosts,
            requestTimeout,
            minSyncIntervalMs,
            cacheExpirationMs,
            maxResponseTime
        )
    }
}
