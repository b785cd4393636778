/*
 * Converts a window-extensions WindowLayoutInfo into a WindowLayoutState that holds only the
 * folding features passing the type, state and bounds checks. Each display feature is examined in
 * turn. A non-folding feature, an unknown type or an unknown state leaves converted null, so that
 * entry is skipped, and an empty or fully rejected input yields an empty list. Bounds are compared
 * with the activity's current window metrics, fetched anew for each folding feature.
 */
package o

import android.app.Activity
import android.graphics.Rect
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo

object WindowLayoutAdapter {
    @JvmStatic
    fun translate(activity: Activity, info: WindowLayoutInfo): WindowLayoutState {
        val displayFeatures = info.displayFeatures
        val collection = ArrayList<FoldFeature>()
        for (feature in displayFeatures) {
            var converted: FoldFeature? = null

            run l1@{
                if (feature is FoldingFeature) {
                    val foldingFeature: FoldingFeature = feature
                    // Type 1 maps to a fold and 2 to a hinge. Returning from the l1 block leaves
                    // converted null, which drops the feature.
                    val type = foldingFeature.type
                    val featureType: DeviceFoldFeature.Type
                    when (type) {
                        1 -> featureType = DeviceFoldFeature.Type.Values.fold()
                        2 -> featureType = DeviceFoldFeature.Type.Values.hinge()
                        else -> return@l1
                    }

                    // State 1 maps to FLAT and 2 to HALF_OPENED; any other value drops the feature
                    // the same way.
                    val state = foldingFeature.state
                    val featureState: FoldFeature.State
                    when (state) {
                        1 -> featureState = FoldFeature.State.FLAT
                        2 -> featureState = FoldFeature.State.HALF_OPENED
                        else -> return@l1
                    }

                    val bounds = foldingFeature.bounds
                    val featureBounds = RectBounds(bounds)
                    val metrics = WindowMetricsSource.INSTANCE.currentMetrics(activity)
                    val windowBounds = metrics.bounds
                    val left = windowBounds.left
                    val top = windowBounds.top
                    val right = windowBounds.right
                    val bottom = windowBounds.bottom
                    val rect = Rect(left, top, right, bottom)
                    // Keeps only non-empty features spanning the full window width or height without covering the whole window.
                    if ((featureBounds.right - featureBounds.left != 0 || featureBounds.bottom - featureBounds.top != 0)) {
                        if ((featureBounds.right - featureBounds.left == rect.width() ||
                                    featureBounds.bottom - featureBounds.top == rect.height()) &&
                            (featureBounds.right - featureBounds.left >= rect.width() ||
                                    featureBounds.bottom - featureBounds.top >= rect.height())
                        ) {
                            if (!(featureBounds.right - featureBounds.left == rect.width() &&
                                        featureBounds.bottom - featureBounds.top == rect.height())
                            ) {
                                // The stored feature gets a fresh RectBounds built from the
                                // feature's bounds instead of reusing featureBounds.
                                val foldBounds = foldingFeature.bounds
                                converted = DeviceFoldFeature(
                                    RectBounds(foldBounds),
                                    featureType,
                                    featureState
                                )
                            }
                        }
                    }
                }
            }
            if (converted != null) {
                collection.add(converted!!)
            }
        }
        return WindowLayoutState(collection)
    }
}
