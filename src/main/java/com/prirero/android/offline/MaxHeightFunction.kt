package com.prirero.android.offline

import o.MediaPlan
import o.SizeValues

/**
 * Returns the height that keeps the loaded content's aspect ratio, capped at [count] / 2.15 and at least 45.
 */
internal class MaxHeightFunction(
    private val plan: MediaPlan,
    private val count: Int,
) : () -> Float? {
    override fun invoke(): Float? {
        // Returns null until the plan is loaded.
        val loaded = plan.state.read() as? MediaPlan.State.Loaded
            ?: return null
        val size = loaded.content.intrinsicSize()

        // A zero width gives Infinity, so the count / 2.15 cap applies.
        val aspectRatio = SizeValues.height(size) /
            SizeValues.width(size)
        // Example: count 400 with aspect ratio 0.5 gives min(200, 186.05) = 186.05, which is above
        // the floor of 45.
        val maxByAspectRatio = aspectRatio * count
        val maxByMinimumLayoutHeight = count / 2.15f
        return Math.max(
            45.0f,
            Math.min(
                maxByAspectRatio,
                maxByMinimumLayoutHeight,
            ),
        )
    }
}
