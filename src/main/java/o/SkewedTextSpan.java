/*
 * A span that slants text like a synthetic italic, setting the same negative skew for measuring
 * and drawing so widths match.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class SkewedTextSpan extends MetricAffectingSpan {
    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25f);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25f);
    }
}
