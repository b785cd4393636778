package o

import kotlin.math.exp

// Slope of (p + q * x) * exp(frequency * x).
class LinearExponentialSlope(private val q: Double, private val frequency: Double, private val p: Double) :
    (Double) -> Double {
    override fun invoke(x: Double): Double {
        val exponent = x * frequency
        // Product rule, regrouped: q(1 + frequency*x) + p*frequency, times exp.
        return (q * (1.0 + exponent) + p * frequency) * exp(exponent)
    }
}
