/*
 * Produces values and velocities for vectors that pass through keyframes placed at
 * whole-millisecond times. valueFromNanos finds the keyframes on either side of the current time
 * and eases between them. velocityFromNanos takes the difference between two value samples 1 ms
 * apart. Both write into two lazily created vectors held by this spec, so each call overwrites the
 * result returned by the one before.
 */
package app

import kotlin.ranges.coerceIn

class KeyframesVectorSpec<V : ValueVector>(
    private val keyframes: Map<Int, Pair<V, EasingCurve>>,
    private val durationMs: Int,
    private val startMs: Int,
) : DurationVectorSpec<V> {
    override val durationMillis = durationMs
    override val delayMillis = startMs

    private lateinit var cachedFirst: V
    private lateinit var cachedSecond: V

    @Suppress("UNCHECKED_CAST")
    private fun ensureCached(template: V) {
        if (!::cachedFirst.isInitialized) {
            cachedFirst = template.newVector() as V
            cachedSecond = template.newVector() as V
        }
    }

    override fun valueFromNanos(
        frameTimeNanos: Long,
        startValue: V, endValue: V, outValue: V,
    ): V {
        val playTimeMs =
            frameTimeNanos / 1_000_000L - delayMillis
        // Example: with a delay of 100, a frame time of 350_000_000 ns gives 350 - 100 = 250 ms.
        // Earlier times clamp to 0 and later ones to durationMillis.
        val frameTimeMs = playTimeMs.coerceIn(0L, durationMillis.toLong()).toInt()

        // An exact keyframe hit returns that keyframe's own vector and takes precedence over the
        // end and start checks.
        if (keyframes.containsKey(frameTimeMs)) return keyframes[frameTimeMs]!!.first
        if (frameTimeMs >= durationMs) return endValue
        if (frameTimeMs <= 0) return startValue

        var easing = Easings.linear()
        var prevTime = 0
        var prevValue = startValue
        var nextTime = durationMs
        var nextValue = endValue
        // Keeps the latest keyframe strictly before the current time, together with its easing,
        // and the earliest one strictly after it. With neither, the segment runs from startValue
        // at 0 to endValue at durationMs with linear easing.
        keyframes.forEach { (time, pair) ->
            if (frameTimeMs > time && time >= prevTime) {
                easing = pair.second
                prevTime = time
                prevValue = pair.first
            } else if (frameTimeMs < time && time <= nextTime) {
                nextTime = time
                nextValue = pair.first
            }
        }
        // Example: with keyframes at 100 and 300, a time of 250 gives (250 - 100) / 200 = 0.75
        // before easing. Because prevTime < frameTimeMs < nextTime here, the divisor is always
        // positive.
        val fraction = (frameTimeMs - prevTime).toFloat() / (nextTime - prevTime)
        val fraction2 = easing.transform(fraction)
        ensureCached(startValue)
        for (index in 0 until prevValue.size()) {
            cachedFirst.set(
                index,
                Interpolation.lerp(
                    prevValue.get(index),
                    nextValue.get(index),
                    fraction2
                )
            )
        }
        return cachedFirst
    }

    override fun velocityFromNanos(
        frameTimeNanos: Long,
        startValue: V, endValue: V, outValue: V,
    ): V {
        val playTimeMs =
            frameTimeNanos / 1_000_000L - delayMillis
        val frameTimeMs = playTimeMs.coerceIn(0L, durationMillis.toLong())
        // At or before the start, outValue is returned unchanged.
        if (frameTimeMs <= 0L) return outValue
        val start =
            VectorSpecs.valueAtMillis(this, frameTimeMs - 1, startValue, endValue, outValue)
        ensureCached(startValue)
        for (index in 0 until start.size()) {
            // Copying start first keeps its numbers even if the next call returns the same shared
            // vector.
            cachedSecond.set(index, start.get(index))
        }
        val end =
            VectorSpecs.valueAtMillis(this, frameTimeMs, startValue, endValue, outValue)
        for (index in 0 until start.size()) {
            // The change over 1 ms times 1000 gives units per second. For example, values 2.0 then
            // 2.5 give 500.
            cachedSecond.set(
                index,
                (end.get(index) - cachedSecond.get(index)) * 1000f
            )
        }
        return cachedSecond
    }

}
