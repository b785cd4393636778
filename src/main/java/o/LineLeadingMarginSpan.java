/*
 * Leading-margin span that reserves no indent and draws a filled horizontal bar through the
 * vertical middle of each line it covers. The bar runs from the margin origin to the canvas edge
 * in the writing direction. Colour and thickness come from MarginStyle, with defaults derived from
 * the text paint.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

// 在段落垂直中线处绘制一条横线
public final class LineLeadingMarginSpan implements LeadingMarginSpan {
    private final MarginStyle style;
    private final Rect rect;
    private final Paint paint;

    public LineLeadingMarginSpan(MarginStyle marginStyle) {
        rect = LeadingMarginResources.getRect();
        paint = LeadingMarginResources.getPaint();
        style = marginStyle;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Vertical middle of the line. Example: top 10 and bottom 40 give 25.
        int currY = (bottom - top) / 2 + top;
        // Copies the text paint into a private paint, so the colour and stroke changes below do
        // not alter the paint used for the text.
        this.paint.set(paint);
        MarginStyle paraProps = this.style;
        Paint paint1 = this.paint;

        int color = paraProps.color;
        if (color == 0) {
            // A colour of 0 means the text colour with alpha 0x19 (25 of 255). Example: 0xFF336699
            // becomes 0x19336699.
            color = paint1.getColor() & 0x00ffffff | 0x19000000;
        }
        paint1.setColor(color);
        paint1.setStyle(Paint.Style.FILL);

        int strokeWidth = paraProps.strokeWidth;
        // A negative width keeps the stroke width copied from the text paint.
        if (strokeWidth >= 0) {
            paint1.setStrokeWidth(strokeWidth);
        }
        int pixelStrokeWidth = (int) (this.paint.getStrokeWidth() + 0.5f);
        // Example: a stroke width of 3.0 gives a pixel width of 3 and a half-width of 2, so the
        // bar spans currY-2 to currY+2, 4 pixels tall.
        int halfStrokeWidth = (int) (pixelStrokeWidth / 2.0f + 0.5f);

        // Draw the rect.
        int left, right;
        // A positive direction is left-to-right, so the bar extends right to the canvas width.
        // Otherwise it extends a full canvas width to the left, ending at x.
        if (dir > 0) {
            left = x;
            right = canvas.getWidth();
        } else {
            left = x - canvas.getWidth();
            right = x;
        }

        int y_start = currY - halfStrokeWidth;
        int y_end = currY + halfStrokeWidth;
        rect.set(left, y_start, right, y_end);
        canvas.drawRect(rect, this.paint);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        // Zero width, so the text is not indented by this span.
        return 0;
    }
}
