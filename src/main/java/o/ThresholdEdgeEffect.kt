/*
 * Tracks the pull added through accumulatePull separately from the platform pull calls, each of
 * which zeroes the counter.
 */
package o

import android.content.Context
import android.widget.EdgeEffect
import kotlin.math.abs

// Edge effect that releases itself once the pull accumulated since the last reset exceeds one dp.
internal class ThresholdEdgeEffect(context: Context) : EdgeEffect(context) {
    /**
     * One dp converted to pixels for this context's density.
     */
    private val threshold = Densities.of(context)
        .toPx(Dp.of(1f))
    private var accumulatedPull = 0f

    override fun onPull(deltaDistance: Float, displacement: Float) {
        accumulatedPull = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onPull(deltaDistance: Float) {
        accumulatedPull = 0f
        super.onPull(deltaDistance)
    }

    override fun onRelease() {
        accumulatedPull = 0f
        super.onRelease()
    }

    override fun onAbsorb(velocity: Int) {
        accumulatedPull = 0f
        super.onAbsorb(velocity)
    }

    fun accumulatePull(delta: Float) {
        accumulatedPull += delta
        // Using abs lets a pull in either direction trigger the release; onRelease also zeroes the
        // counter, so the next threshold check starts from 0.
        if (abs(accumulatedPull) > threshold) {
            onRelease()
        }
    }
}
