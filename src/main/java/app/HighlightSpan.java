/*
 * Styles text through a shared highlight source and paints a background behind it. When the
 * source's colour is zero, the background is derived from the paint's current text colour.
 */
package app;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class HighlightSpan extends MetricAffectingSpan {
    private final HighlightSource source;

    public HighlightSpan(HighlightSource highlightSource) {
        this.source = highlightSource;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        this.source.applyTo(textPaint);
        int color = this.source.color;
        if (color == 0) {
            // No explicit background: use the text colour at low alpha
            color = (textPaint.getColor() & 0xffffff) | 419430400;
        }
        // Set only while drawing; updateMeasureState below applies the source's styling but leaves
        // the background untouched, since it does not change measured size.
        textPaint.bgColor = color;
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        this.source.applyTo(textPaint);
    }
}
