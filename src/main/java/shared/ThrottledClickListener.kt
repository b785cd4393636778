package shared

import android.os.SystemClock
import android.view.View

/** Taps that come within this many milliseconds of the last handled one are dropped. */
private const val THROTTLE_MILLIS = 1000L

/** Sets a click listener that ignores repeated taps, so a double tap runs the action once. */
fun View.throttledClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= THROTTLE_MILLIS) {
            lastClick = now
            action(view)
        }
    }
}
