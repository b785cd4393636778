/*
 * Adapts a one-dimensional FloatSpec to animation vectors by applying it to each component
 * separately. Result vectors are created on first use as copies of the initial value and then
 * overwritten on every later call, so a vector returned earlier changes when the same method runs
 * again.
 */
package o

/**
 * The implementation of [VectorizedAnimationSpec] that wraps a [FloatSpec].
 * This converts a Float animation into a vectorized animation.
 */
private class VectorizedSpecImpl<V : AnimationVector>(private val spec: FloatSpec) :
    VectorizedAnimationSpec<V> {
    private lateinit var valueVector: V
    /**
     * Shared by getVelocity and getDurationNanos; getDurationNanos uses it only for its size.
     */
    private lateinit var velocityVector: V
    private lateinit var targetVector: V

    private val duration = spec.duration

    override fun getDuration(): Float {
        return duration
    }

    override fun getValue(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        if (!this::valueVector.isInitialized) {
            valueVector = initialValue.copy()
        }

        for (i in 0 until valueVector.size) {
            valueVector[i] = spec.getValue(
                playTimeNanos,
                initialValue[i],
                initialVelocity[i]
            )
        }
        return valueVector
    }

    override fun getDurationNanos(initialValue: V, initialVelocity: V): Long {
        if (!this::velocityVector.isInitialized) {
            velocityVector = initialValue.copy()
        }

        var durationNanos = 0L
        for (i in 0 until velocityVector.size) {
            initialValue[i]
            // The vector's duration is the longest component duration; e.g. components needing
            // 200,000,000 ns and 350,000,000 ns give 350,000,000 ns.
            durationNanos = maxOf(durationNanos, spec.getDurationNanos(initialVelocity = initialVelocity[i]))
        }
        return durationNanos
    }

    override fun getVelocity(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        if (!this::velocityVector.isInitialized) {
            velocityVector = initialValue.copy()
        }

        for (i in 0 until velocityVector.size) {
            initialValue[i]
            velocityVector[i] = spec.getVelocity(
                playTimeNanos,
                initialVelocity[i],
            )
        }
        return velocityVector
    }

    override fun getTargetValue(initialValue: V, targetValue: V): V {
        if (!this::targetVector.isInitialized) {
            targetVector = initialValue.copy()
        }

        for (i in 0 until targetVector.size) {
            // Each target component comes from spec.getRate applied to the matching initial and
            // target components.
            targetVector[i] = spec.getRate(
                initialValue = initialValue[i],
                targetValue = targetValue[i],
            )
        }
        return targetVector
    }
}
