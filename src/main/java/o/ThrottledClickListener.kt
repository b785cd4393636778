package o

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive sooner than minIntervalNewVisMs after the last handled one
internal class ThrottledClickListener(
    private val minIntervalNewVisMs: Long,
    private val block: () -> Unit
) : View.OnClickListener {
    private var lastClickMs: Long = 0L

    override fun onClick(v: View) {
        // The time is stamped only after block runs, so suppressed clicks never extend the wait.
        if (SystemClock.elapsedRealtime() - lastClickMs >= minIntervalNewVisMs) {
            block.invoke()
            lastClickMs = SystemClock.elapsedRealtime()
        }
    }
}
