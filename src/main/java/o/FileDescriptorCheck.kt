/*
 * Caches whether this process has fewer than 800 open file descriptors, counted as the entries
 * under /proc/self/fd. The check runs under the object's lock.
 */
package o

import android.os.SystemClock
import java.io.File

private object FileDescriptorCheck {
    private val fdDir = File("/proc/self/fd")
    /**
     * Starts at 30 so that the very first call counts.
     */
    private var callCount = 30
    private var lastCheckTime = SystemClock.uptimeMillis()
    private var underLimit = true

    // Recounts open file descriptors at most once every 30 calls or 30 seconds.
    fun isUnderFdLimit(): Boolean = synchronized(this) {
        if (callCount++ >= 30 || SystemClock.uptimeMillis() > lastCheckTime + 30000L) {
            callCount = 0
            lastCheckTime = SystemClock.uptimeMillis()
            // If the listing returns null, the count is zero, so the result is true.
            val contents = fdDir.list() ?: emptyArray<String>()
            underLimit = contents.size < 800
        }
        underLimit
    }
}
