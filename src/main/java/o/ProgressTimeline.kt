/*
 * Animation curve that waits delayMillis, then eases from the initial value to the target value
 * over durationMillis, converting the interface's nanoseconds to milliseconds by dividing by
 * 1,000,000.
 */
package o

class ProgressTimeline(
        val durationMillis: Int = 300,
        val delayMillis: Int = 0,
        private val easing: FractionCurve = FractionCurves.defaultCurve()
) : ValueTimeline {

    override fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long {
        // The total includes the delay, e.g. a 300 ms duration with a 100 ms delay gives
        // 400,000,000 ns.
        return (delayMillis + durationMillis) * 1000000L
    }

    override fun valueAt(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        // Integer division truncates to whole milliseconds, and clamping maps times before the
        // delay to 0 and times past the end to durationMillis.
        val playTime = (playTimeNanos / 1000000L - delayMillis).coerceIn(0L, durationMillis.toLong())
        // A zero duration jumps straight to fraction 1, the target value.
        val durationMillisFraction = (if (durationMillis == 0) 1.0f else playTime / durationMillis.toFloat())
                .coerceIn(0.0f, 1.0f)
        return Interpolation.interpolate(
                initialValue,
                targetValue,
                easing.transform(durationMillisFraction)
        )
    }

    override fun velocityAt(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        val playTime = (playTimeNanos / 1000000L - delayMillis).coerceIn(0L, durationMillis.toLong())
        return when {
            playTime < 0 -> 0.0f
            playTime == 0L -> initialVelocity
            else -> {
                // Velocity is the value change over the last millisecond, times 1000 to give units
                // per second.
                val startValue = valueAt((playTime + delayMillis - 1) * 1000000L, initialValue, targetValue, initialVelocity)
                (valueAt((playTime + delayMillis) * 1000000L, initialValue, targetValue, initialVelocity) - startValue) * 1000.0f
            }
        }
    }
}
