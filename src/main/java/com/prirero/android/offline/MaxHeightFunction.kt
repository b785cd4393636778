package com.prirero.android.offline

import coil.compose.AsyncImagePainter as MediaPlan

/**
 * Returns the height that keeps the loaded content's aspect ratio, capped at [count] / 2.15 and at least 45.
 */
internal class MaxHeightFunction(
    private val plan: MediaPlan,
    private val count: Int,
) : () -> Float? {
    override fun invoke(): Float? {
        // Returns null until the plan is loaded.
        val loaded = plan.state as? MediaPlan.State.Success
            ?: return null
        val size = loaded.painter.intrinsicSize

        // A zero width gives Infinity, so the count / 2.15 cap applies.
        val aspectRatio = size.height /
            size.width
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
