/*
 * Replacement span that fits a rasterized item to the surrounding text. getSize scales the
 * rasterizer's base size and width by the paint's font height and caches the scaled width, which
 * getIconSize then reports; subclasses supply the drawing.
 */
package o;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class ScaledSpan extends ReplacementSpan {

    private final Rasterizer rasterizer;

    /**
     * Stays -1 until getSize has run, so getIconSize returns -1 before the first getSize call.
     */
    private short width = -1;

    private short height = -1;

    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private float ratio = 1.0f;

    ScaledSpan(Rasterizer rasterizer) {
        if (rasterizer == null) {
            throw new NullPointerException("rasterizer cannot be null");
        }
        this.rasterizer = rasterizer;
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);
        // Font height over base size: ascent -40 and descent 10 give a height of 50, a base size
        // of 100 gives a ratio of 0.5, and a rasterizer width of 80 then becomes 40.
        this.ratio = (float) Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent) / this.rasterizer.getBaseSize();
        this.height = (short) (this.rasterizer.getBaseSize() * this.ratio);
        this.width = (short) (this.rasterizer.getWidth() * this.ratio);
        // Copying the paint's metrics makes the line keep the font's own height instead of one
        // taken from the span.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = this.fontMetrics.ascent;
            fontMetricsInt.descent = this.fontMetrics.descent;
            fontMetricsInt.top = this.fontMetrics.top;
            fontMetricsInt.bottom = this.fontMetrics.bottom;
        }
        return this.width;
    }

    public final Rasterizer getRasterizer() {
        return this.rasterizer;
    }

    final int getIconSize() {
        return this.width;
    }
}
