package common

import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * Construction facade for `BoringLayout`s that delegates to the new or the legacy
 * factory depending on [TextLayoutFlags].
 */
object TextLayouts {
    /**
     * Returns the boring-layout metrics for the given text and paint.
     */
    @JvmStatic
    fun createLayoutMetrics(text: CharSequence, paint: TextPaint, textDir: TextDirectionHeuristic): BoringLayout.Metrics {
        // The flag is read on every call; metrics and layout choose their factory separately.
        return if (TextLayoutFlags.isNewLayoutEnabled()) {
            NewTextLayoutFactory.createMetrics(text, paint, textDir)
        } else {
            LegacyTextLayoutFactory.createMetrics(text, paint, textDir)
        }
    }
    /**
     * Creates a text layout for the given text and paint and specifications.
     */
    @JvmStatic
    fun createLayout(
        text: CharSequence,
        paint: TextPaint,
        wid: Int,
        metrics: BoringLayout.Metrics,
        align: Layout.Alignment,
        includePad: Boolean,
        fallbackLineSpacing: Boolean,
        truncateAt: TextUtils.TruncateAt?,
        maxLines: Int,
    ): BoringLayout {
        // Negative width or maxLines throws IllegalArgumentException; zero is accepted.
        require(wid >= 0)
        require(maxLines >= 0)
        return if (TextLayoutFlags.isNewLayoutEnabled()) {
            // Spacing is fixed at multiplier 1 and add 0, so no extra line spacing; only this
            // factory receives fallbackLineSpacing.
            NewTextLayoutFactory.createLayout(text, paint, wid, align, /*spacingmult=*/ 1f, /*spacingadd=*/ 0f, metrics, includePad, fallbackLineSpacing, truncateAt, maxLines)
        } else {
            // The legacy factory takes no fallbackLineSpacing, so that argument is dropped here.
            LegacyTextLayoutFactory.createLayout(text, paint, wid, align, /*spacingmult=*/ 1f, /*spacingadd=*/ 0f, metrics, includePad, truncateAt, maxLines)
        }
    }

    /**
     * Returns false unless the new layout implementation is enabled and supports the given layout.
     */
    @JvmStatic
    fun canUseFastPath(layout: BoringLayout): Boolean {
        return if (TextLayoutFlags.isNewLayoutEnabled()) {
            NewTextLayoutFactory.isFastPathSupported(layout)
        } else {
            // The legacy path never offers the fast path.
            false
        }
    }
}
