package o

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.EdgeEffect

object EdgeEffectCompat {
    /**
     * Creates an EdgeEffect.
     *
     * On API >= 31: Delegates to EdgeEffectApi31
     * On API < 31: Uses the EdgeEffectLegacy wrapper
     */
    fun createEdgeEffect(
        context: Context,
        attrs: AttributeSet?,
    ): EdgeEffect =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Build.VERSION_CODES.S is API 31.
            EdgeEffectApi31.createEdgeEffectSafe(context, attrs)
        } else {
            EdgeEffectLegacy(context)
        }

    /**
     * Handles onPull with distance parameter.
     *
     * On API 31+: delegates to EdgeEffectApi31
     * On API < 31: uses regular onPull and returns the whole delta distance
     */
    fun onPullDistance(
        edgeEffect: EdgeEffect,
        deltaDistance: Float,
        fullPullDistance: Float,
    ): Float =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The returned value is the part of the delta the effect consumed.
            EdgeEffectApi31.pullDistanceSafe(edgeEffect, deltaDistance, fullPullDistance)
        } else {
            edgeEffect.onPull(deltaDistance, fullPullDistance)
            // Below API 31, the whole delta counts as consumed, so callers never carry any scroll
            // over.
            deltaDistance
        }

    /**
     * Handles onAbsorb with proper API level checks.
     */
    fun onAbsorbVelocity(
        edgeEffect: EdgeEffect,
        velocity: Int,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 on, absorbing is allowed even while a pull is still showing.
            edgeEffect.onAbsorb(velocity)
        } else {
            // On older versions, guard with isFinished check
            if (edgeEffect.isFinished) {
                edgeEffect.onAbsorb(velocity)
            }
        }
    }

    /**
     * Releases the edge effect.
     * Uses releaseWithDistance() for an EdgeEffectLegacy.
     */
    fun onReleaseEdge(
        edgeEffect: EdgeEffect,
        velocity: Float,
    ) {
        // Only effects made by createEdgeEffect below API 31 are EdgeEffectLegacy; every other
        // effect takes the platform release.
        if (edgeEffect is EdgeEffectLegacy) {
            edgeEffect.releaseWithDistance(velocity)
        } else {
            // Standard release for regular EdgeEffect
            edgeEffect.onRelease()
        }
    }

    /**
     * Gets the distance on API 31+.
     * Note: Returns 0f on older versions.
     */
    fun getDistance(edgeEffect: EdgeEffect): Float =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.getDistanceSafe(edgeEffect)
        } else {
            // Below API 31 the effect never reports a stretch, so callers treat it as fully
            // relaxed.
            0f
        }
}
