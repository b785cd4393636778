package o

import kotlin.math.exp

/**
 * FlingCalculator provides an object to calculate a possible fling with the given *initial velocity*.
 */
class FlingCalculator(private val friction: Float, private val density: Density) {

    /**
     * Computed once from the density's ppi, so later density changes are ignored.
     */
    private val deceleration = FlingMath.deceleration(density.ppi())

    /**
     * Represents velocity data for a fling given an initial velocity.
     */
    data class FlingInfo(
        val initialVelocity: Float,
        val distance: Float,
        val duration: Long,
    )

    /**
     * Returns information about estimated distance and duration for a fling with given initial velocity.
     *
     * @param velocity The initial velocity of the fling.
     *
     * @return FlingInfo reference.
     */
    fun fling(velocity: Float): FlingInfo {
        val degree = FlingSpline.degree(velocity, friction * deceleration)
        val rateMinusOne = FlingMath.decelerationRate() - 1.0
        // Distance scales friction times deceleration by exp(rate / (rate - 1) * degree).
        val distance = (friction * deceleration * exp(FlingMath.decelerationRate() / rateMinusOne * degree)).toFloat()
        // The factor of 1000 makes duration milliseconds; toLong below truncates any fraction.
        val duration = exp(degree / rateMinusOne) * 1000.0
        return FlingInfo(velocity, distance, duration.toLong())
    }
}
