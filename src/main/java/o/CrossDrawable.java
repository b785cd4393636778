/*
 * Draws a two-stroke, right-pointing chevron in a single color over a background fill, sized to
 * whatever canvas it is drawn on.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CrossDrawable extends Drawable {
    private int strokeColor = Color.DKGRAY;
    private int backgroundColor = 0;

    public CrossDrawable() {
    }

    public CrossDrawable(Integer strokeColor) {
        // A null color keeps the default dark gray.
        if (strokeColor != null) {
            this.strokeColor = strokeColor;
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Bounds are reset to the full canvas on every draw, so any bounds the caller set are
        // overwritten.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is a tenth of the height, and each line ends a quarter stroke off center;
        // e.g. a height of 100 gives width 10 and offsets of 2 by integer division.
        int strokeWidth = getBounds().height() / 10;
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(0, 0, getBounds().centerX(), getBounds().centerY() + strokeWidth / 4, paint);
        canvas.drawLine(getBounds().centerX(), getBounds().centerY() - strokeWidth / 4, 0, getBounds().height(), paint);
    }
}
