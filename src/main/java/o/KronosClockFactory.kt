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
        // The request timeout and the maximum response time come from the defaults only where
        // defaultsMask marks them as not given (bits 8 and 64, by parameter position).
        val requestTimeout = if ((defaultsMask and 8) != 0) ClockDefaults.requestTimeoutMs() else requestTimeoutMs
        val maxResponseTime = if ((defaultsMask and 64) != 0) ClockDefaults.maxResponseTimeMs() else maxResponseTimeMs
        val clock: ClockSource = DeviceClockSource()
        // Private preferences keep cached sync responses across process restarts.
        val preferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
        val cache = PreferencesSyncCache(preferences)
        // minSyncIntervalMs and cacheExpirationMs pass through from the caller unchanged.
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
