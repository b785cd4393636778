/*
 * Evaluates (p + q * x) * exp(frequency * x) + base for x, as a callable Double function.
 */
package o

import kotlin.math.exp

class LinearExponentialCurve(private val p: Double, private val q: Double, private val frequency: Double,
                             private val base: Double) : (Double) -> Double {
    override fun invoke(x: Double): Double {
        return (this.p + this.q * x) * exp(this.frequency * x) + this.base
    }
}
