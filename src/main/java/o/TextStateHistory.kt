package o

/**
 * Keeps a history of recorded text states, trimmed once it exceeds [maxLength] characters
 */
class TextStateHistory(
    val maxLength: Int = 100000
) {
    class Entry(var previous: Entry?, var state: TextState)

    /** Entry pointing at the current state */
    var current: Entry? = null

    var lastEntry: Entry? = null

    private var lastTimeMillis: Long? = null

    /** When set, the next throttled record is not skipped **/
    var skipThrottle = false

    private var totalLength = 0

    fun record(state: TextState) {
        // Any record clears skipThrottle, so it bypasses only one throttled record.
        skipThrottle = false
        // Same text with a different state replaces current in place, so its length is not counted
        // again.
        if (state == current?.state) {
            // This is the same state that's current
            return
        } else if (state.text.value == current?.state?.text?.value) {
            // This is the same text; replace current
            current?.state = state
            return
        }
        current = Entry(current, state)
        lastEntry = null
        totalLength += state.text.value.length

        // Since the most recent entry is at the end, if the history gets too big trim from the front
        while (totalLength > maxLength && current?.previous != null) {
            trim()
        }
    }

    private fun trim() {
        if (current?.previous == null) {
            return
        }
        var last = current
        // Stops at the second-oldest entry, so only the oldest is dropped. With C→B→A, B loses A.
        while (last?.previous?.previous != null) {
            last = last?.previous
        }
        last?.previous?.let { totalLength -= it.state.text.value.length }
        last?.previous = null
    }

    companion object {
        /**
         * Record the [state] into the [TextStateHistory], skipping it if the last throttled record was
         * less than five seconds ago, unless [skipThrottle] is set. If that's not the desired behavior,
         * call [TextStateHistory.record] directly.
         */
        fun recordThrottled(to: TextStateHistory, state: TextState) {
            val current = System.currentTimeMillis()
            // A null lastTimeMillis compares against 0, so the first call passes. A call exactly
            // 5000 ms later is still skipped.
            if (!to.skipThrottle && current <= (to.lastTimeMillis ?: 0L) + 5000L) {
                return
            }
            to.lastTimeMillis = current
            to.record(state)
        }
    }
}
