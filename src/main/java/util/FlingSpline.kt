/*
 * Fills a 101-entry table when the object initializes. For each input step of 0.01 it bisects one
 * cubic to that value, then records a second cubic at the point found. Queries interpolate
 * linearly between neighbouring entries.
 */
package util

import kotlin.math.abs
import kotlin.math.ln

object FlingSpline {
    data class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float)

    private val splineValues = FloatArray(101)

    @JvmStatic
    fun flingResult(x: Float): FlingResult {
        /**
         * Example: x = 0.255 gives index 25, slope (s[26] - s[25]) / 0.01 and distance s[25] +
         * 0.005 * slope.
         */
        val index = (x * 100.0f).toInt()
        return if (index < 100) {
            val t1 = index / 100.0f
            val t2 = (index + 1) / 100.0f
            val d = splineValues[index]
            val velocity = (splineValues[index + 1] - d) / (t2 - t1)
            FlingResult(d + (x - t1) * velocity, velocity)
        } else {
            FlingResult(1.0f, 0.0f)
        }
    }

    @JvmStatic
    fun logCoefficient(velocity: Float, coef: Float): Double =
        ln((0.35f * abs(velocity)).toDouble() / coef)

    init {
        // Samples the spline at 1/100 steps by bisection; b is computed but not kept.
        val b = FloatArray(101)
        var t0 = 0.0f
        var t1 = 0.0f
        // Both cubics rise with x on [0, 1], and t grows with i, so each search restarts from the
        // previous lower bound.
        for (i in 0 until 100) {
            val t = i / 100.0f
            var lLow = t0
            var tHigh = 1.0f
            var x: Float
            var u: Float
            var tt: Float
            while (true) {
                x = ((tHigh - lLow) / 2.0f) + lLow
                u = 1.0f - x
                tt = 3.0f * x * u
                val computed = (u * 0.175f + x * 0.35000002f) * tt + x * x * x
                val diff = computed - t
                if (abs(diff) < 1.0E-5) break
                if (diff > 0.0f) tHigh = x else lLow = x
            }
            splineValues[i] = tt * (u * 0.5f + x) + x * x * x
            t0 = lLow
            lLow = t1
            tHigh = 1.0f
            while (true) {
                x = ((tHigh - lLow) / 2.0f) + lLow
                u = 1.0f - x
                tt = 3.0f * x * u
                val f = (u * 0.5f + x) * tt + x * x * x
                val diff = f - t
                if (abs(diff) < 1.0E-5) break
                if (diff > 0.0f) tHigh = x else lLow = x
            }
            b[i] = tt * (u * 0.175f + x * 0.35000002f) + x * x * x
            t1 = lLow
        }
        b[100] = 1.0f
        // Pinning the last entry at 1 makes interpolation from index 99 end at the value returned
        // for x >= 1.
        splineValues[100] = 1.0f
    }
}
