/*
 * Wraps EdgeEffect calls that can throw and returns a fallback instead, so overscroll code need
 * not guard each call.
 */
package app

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect

internal object EdgeEffectHelper {

    fun createEdgeEffectSafe(context: Context, attrs: AttributeSet?): EdgeEffect {
        return try {
            EdgeEffect(context, attrs)
        } catch (t: Throwable) {
            // If the attribute-taking constructor throws, the effect is built from the context
            // alone and attrs are dropped.
            EdgeEffect(context)
        }
    }

    // Falls back to onPull, reporting no consumed distance, when onPullDistance fails.
    fun pullDistanceSafe(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return try {
            edgeEffect.onPullDistance(deltaDistance, displacement)
        } catch (ignore: Throwable) {
            edgeEffect.onPull(deltaDistance, displacement)
            0F
        }
    }

    fun getDistanceSafe(edgeEffect: EdgeEffect): Float {
        return try {
            edgeEffect.distance
        } catch (ignore: Throwable) {
            // A failing read reports zero distance.
            0F
        }
    }
}
