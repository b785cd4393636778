/*
 * Draws a circular progress indicator onto a canvas. drawBackground centers and rotates the canvas
 * and computes the stroke width, corner radius, direction and ring radius for the current show or
 * hide fraction. drawItem and drawOverlay read those fields, so drawBackground must run first on
 * each frame. drawItem strokes an arc between two fractions of a turn and rounds its ends with
 * drawCap, and drawOverlay strokes the whole track ring.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

final class CircularArcDrawer extends IndicatorDrawer<CircularIndicatorSpec> {
    private float capRadius;
    private int direction = 1;
    private float radius;
    private float strokeWidth;

    public CircularArcDrawer(CircularIndicatorSpec spec) {
        super(spec);
    }

    @Override
    public final void drawBackground(Canvas canvas, float fraction) {
        float center = ((CircularIndicatorSpec) this.spec).indicatorSize / 2.0f + ((CircularIndicatorSpec) this.spec).indicatorInset;
        canvas.translate(center, center);
        // After the -90 degree rotation, angle 0 points straight up, so arcs are measured from the
        // top of the ring.
        canvas.rotate(-90.0f);
        float negativeCenter = -center;
        canvas.clipRect(negativeCenter, negativeCenter, center, center);
        boolean grow = true;
        this.direction = ((CircularIndicatorSpec) this.spec).indicatorDirection != 0 ? -1 : 1;
        this.strokeWidth = ((CircularIndicatorSpec) this.spec).trackThickness * fraction;
        this.capRadius = ((CircularIndicatorSpec) this.spec).trackCornerRadius * fraction;
        // The base radius keeps the stroke inside indicatorSize: size 40 and thickness 4 give 18,
        // so the stroke spans 16 to 20.
        this.radius = (((CircularIndicatorSpec) this.spec).indicatorSize - ((CircularIndicatorSpec) this.spec).trackThickness) / 2.0f;
        // While showing or hiding, the radius moves with the animation fraction depending on the configured behavior.
        if ((!drawable.isShowing() || ((CircularIndicatorSpec) this.spec).showBehavior != 2) && (!drawable.isHiding() || ((CircularIndicatorSpec) this.spec).hideBehavior != 1)) {
            grow = false;
        }
        // Example with size 40, thickness 4 and fraction 0.5: growing gives 18 + 0.5 * 4 / 2 = 19
        // and shrinking gives 17; at fraction 1 the radius stays 18.
        if (grow) {
            this.radius += (1.0f - fraction) * ((CircularIndicatorSpec) this.spec).trackThickness / 2.0f;
        } else if ((drawable.isShowing() && ((CircularIndicatorSpec) this.spec).showBehavior == 1) || (drawable.isHiding() && ((CircularIndicatorSpec) this.spec).hideBehavior == 2)) {
            this.radius -= (1.0f - fraction) * ((CircularIndicatorSpec) this.spec).trackThickness / 2.0f;
        }
    }

    @Override
    final void drawItem(Canvas canvas, Paint paint, float startFraction, float endFraction, int color) {
        if (startFraction != endFraction) {
            // Style is reset to STROKE on each call, so drawCap's switch of the paint to FILL does
            // not carry over into the next arc.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStrokeWidth(this.strokeWidth);
            float startDegrees = startFraction * 360.0f;
            float startAngle = (float) (this.direction * startDegrees);
            // An end before the start wraps around the circle.
            if (!(endFraction >= startFraction)) {
                endFraction += 1.0f;
            }
            float sweepDegrees = (float) ((endFraction - startFraction) * 360.0f);
            float sweepAngle = (float) (sweepDegrees * this.direction);
            float arcRadius = this.radius;
            canvas.drawArc(new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius), startAngle, sweepAngle, false, paint);
            float cornerRadius = this.capRadius;
            // A full 360 degree sweep has no ends to round, and a zero corner radius needs no
            // caps.
            if (cornerRadius > 0.0f && Math.abs(sweepDegrees) < 360.0f) {
                paint.setStyle(Paint.Style.FILL);
                float capSize = this.capRadius;
                RectF rectF = new RectF(-capSize, -capSize, capSize, capSize);
                drawCap(canvas, paint, this.strokeWidth, this.capRadius, startAngle, true, rectF);
                drawCap(canvas, paint, this.strokeWidth, this.capRadius, startAngle + sweepAngle, false, rectF);
            }
        }
    }

    @Override
    final void drawOverlay(Canvas canvas, Paint paint) {
        int trackColor = ((CircularIndicatorSpec) this.spec).trackColor;
        int alpha = drawable.getAlpha();
        // Track alpha is scaled by the drawable's alpha in integer math: 200 and 128 give 200 *
        // 128 / 255 = 100.
        int color = ColorHelper.withAlpha(trackColor, Color.alpha(trackColor) * alpha / 255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(this.strokeWidth);
        float arcRadius = this.radius;
        canvas.drawArc(new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius), 0.0f, 360.0f, false, paint);
    }

    /**
     * Rounds one end of an arc. The canvas is rotated to that end's angle, a rectangle fills the
     * stroke between the rounded corners, and quarter-circle wedges of cornerRadius sit at the
     * inner and outer edges. sign and direction choose which side of the end the cap extends
     * toward.
     */
    private void drawCap(Canvas canvas, Paint paint, float stroke, float cornerRadius, float angle, boolean isStart, RectF capRect) {
        float sign;
        if (isStart) {
            sign = -1.0f;
        } else {
            sign = 1.0f;
        }
        canvas.save();
        canvas.rotate(angle);
        float arcRadius = this.radius;
        float halfStroke = stroke / 2.0f;
        float offset = sign * cornerRadius;
        // With radius 18, stroke 4 and corner 1, the rectangle runs radially from 17 to 19, and
        // the wedges are centered first at 17 and then at 17 + 4 - 2 = 19.
        canvas.drawRect((arcRadius - halfStroke) + cornerRadius, Math.min(0.0f, offset * ((float) this.direction)), (arcRadius + halfStroke) - cornerRadius, Math.max(0.0f, offset * ((float) this.direction)), paint);
        canvas.translate((this.radius - halfStroke) + cornerRadius, 0.0f);
        canvas.drawArc(capRect, 180.0f, (-sign) * 90.0f * ((float) this.direction), true, paint);
        canvas.translate(stroke - (cornerRadius * 2.0f), 0.0f);
        canvas.drawArc(capRect, 0.0f, sign * 90.0f * ((float) this.direction), true, paint);
        canvas.restore();
    }

    @Override
    public final int getPreferredWidth() {
        // Size plus the inset on both sides, e.g. 40 + 2 * 4 = 48, which matches the center offset
        // of 24 used in drawBackground.
        return ((CircularIndicatorSpec) this.spec).indicatorSize + (((CircularIndicatorSpec) this.spec).indicatorInset << 1);
    }

    @Override
    public final int getPreferredHeight() {
        return ((CircularIndicatorSpec) this.spec).indicatorSize + (((CircularIndicatorSpec) this.spec).indicatorInset << 1);
    }
}
