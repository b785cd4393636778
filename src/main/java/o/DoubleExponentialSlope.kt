package o

import kotlin.math.exp

// Slope of p * exp(frequency * x) + q * exp(f2 * x).
class DoubleExponentialSlope(private val p: Double, private val frequency: Double, private val q: Double,
                             private val f2: Double) : (Double) -> Double {
    override fun invoke(x: Double): Double {
        // Each term is differentiated separately; the constant base contributes nothing.
        return p * frequency * exp(frequency * x) + q * f2 * exp(f2 * x)
    }
}
