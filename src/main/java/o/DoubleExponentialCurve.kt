/*
 * Evaluates p * exp(frequency * x) + q * exp(f2 * x) + base for x, as a callable Double function.
 */
package o

import kotlin.math.exp

class DoubleExponentialCurve(private val p: Double, private val frequency: Double, private val q: Double,
                             private val f2: Double, private val base: Double) : (Double) -> Double {
    override fun invoke(x: Double): Double {
        return p * exp(frequency * x) + q * exp(f2 * x) + base
    }
}
