package common

import android.os.SystemClock

/** When the user was last seen in the app: updated each time the app comes to or leaves the foreground. */
class SessionMonitor private constructor() {
    @Volatile
    var lastUpdate: Long = 0L
        private set

    fun update() {
        lastUpdate = SystemClock.elapsedRealtime()
    }

    companion object {
        private val instance = SessionMonitor()

        @JvmStatic
        fun getInstance(): SessionMonitor = instance
    }
}
