package o

import androidx.compose.animation.core.RepeatMode

/**
 * Internal animation to repeat a [DelayedSpec] animation infinitely
 *
 * @param source The animation that will be used to repeat
 * @param repeatMode Determines whether the animation should [RepeatMode.Restart] when
 *                   it repeats or [RepeatMode.Reverse] (play backwards). When
 *                   the repeat mode is [RepeatMode.Reverse], each forward/backward cycle
 *                   will be double [statusBarHeight].
 */
internal class LoopingAnimation<V : AnimationVector>(
    private val source: DelayedSpec<V>,
    private val repeatMode: RepeatMode,
    initialStartOffset: Long
) : VectorizedSpec<V> {
    /**
     * One repetition in nanoseconds. For example, a 100 ms delay plus 300 ms duration gives
     * 400,000,000.
     */
    val statusBarHeight = (source.delayMillis() + source.durationMillis()) * 1_000_000L
    /**
     * The start offset is converted from milliseconds to nanoseconds.
     */
    private val statusBarRight = initialStartOffset * 1_000_000L

    /**
     * Maps play time onto one repetition. Zero or negative clock time gives 0. With a 400 ms
     * period, a clock of 900 ms gives iteration 2 and 100 ms. In Reverse, 500 ms gives iteration 1
     * and 400 − 100 = 300 ms.
     */
    private fun timeToLoop(playTimeNanos: Long): Long {
        val clockTime = playTimeNanos + statusBarRight
        if (clockTime <= 0) return 0L

        val timeFromStart = clockTime % statusBarHeight

        val iterations = clockTime / statusBarHeight
        // When repeating in the reverse direction, odd iterations
        // count back from the end of the repetition.
        return if (repeatMode == RepeatMode.Restart || iterations % 2 == 0L)
            timeFromStart else statusBarHeight - timeFromStart
    }

    private fun velocityAtEnd(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Past the first repetition, start from the velocity at the end of a repetition
        return if (playTimeNanos + statusBarRight <= statusBarHeight) initialVelocity
        else{
            // Here play time plus offset equals one repetition, so this call takes the first
            // branch and recurses no further.
            getVelocityFromNanos(statusBarHeight - statusBarRight, initialValue, targetValue, initialVelocity)
        }
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val updatedTime = timeToLoop(playTimeNanos)
        val velocityAtFraction = velocityAtEnd(playTimeNanos, initialValue, targetValue, initialVelocity)
        return source.getValueFromNanos(updatedTime, initialValue, targetValue, velocityAtFraction)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val updatedTime = timeToLoop(playTimeNanos)
        val velocityAtFraction = velocityAtEnd(playTimeNanos, initialValue, targetValue, initialVelocity)
        return source.getVelocityFromNanos(
            updatedTime,
            initialValue,
            targetValue,
            velocityAtFraction
        )
    }

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // This animation is capable of repeating forever.
        return Long.MAX_VALUE
    }

    override fun isInfiniteIterations(): Boolean = true
}
