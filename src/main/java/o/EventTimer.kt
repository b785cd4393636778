package o

import android.os.SystemClock

/** Times the analytics events that last: start(key) when one begins, elapsedSince(key) in ms when it ends. */
object EventTimer {
    private val starts = mutableMapOf<String, Long>()

    @JvmStatic
    fun start(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    /** The time since start(key), or 0 for a key that was never started. */
    @JvmStatic
    fun elapsedSince(key: String): Long = starts.remove(key)?.let { SystemClock.elapsedRealtime() - it } ?: 0L
}
