/*
 * Draws a darkened rounded rectangle over a link annotation and plays a one-time pulse and fade
 * when first drawn. applyMatrix maps the annotation's padded bounding box into view coordinates,
 * stores it in bounds, and derives the corner radius and the integer drawable bounds. draw then
 * paints that rectangle with the fill paint and the stroke paint. Both paints are static, so all
 * instances share their alpha, and the fade started by any instance changes it for every one.
 */
package o;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class HighlightDrawable extends TransformableDrawable {
  public static final Paint fillPaint;
  private static final RectF tempRect;
  public static final Paint strokePaint;
  private final RectF bounds;
  float strokeInset;
  final LinkAnnotation linkAnnotation;
  public int maxCornerRadius;
  public int minCornerRadius;
  private boolean needsAnimation;
  public int padding;
  public float radiusScale;
  private float cornerRadius;
  public int pulseAmount;

  static {
    // Both paints darken what lies beneath them and start at alpha 120 of 255; the fade later
    // lowers both to 0.
    PorterDuffXfermode darken = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
    tempRect = new RectF();
    Paint paint = new Paint();
    fillPaint = paint;
    paint.setStyle(Paint.Style.FILL);
    paint.setXfermode(darken);
    paint.setAlpha(120);
    Paint paint2 = new Paint();
    strokePaint = paint2;
    paint2.setStyle(Paint.Style.STROKE);
    paint2.setXfermode(darken);
    paint2.setAlpha(120);
  }

  public HighlightDrawable(LinkAnnotation linkAnnotation) {
    com.pspdfkit.internal.ik.a(linkAnnotation, "linkAnnotation");
    this.linkAnnotation = linkAnnotation;
    this.bounds = new RectF();
    this.needsAnimation = true;
  }

  @Override // o.TransformableDrawable
  public final void applyMatrix(Matrix matrix) {
    com.pspdfkit.internal.ik.a(matrix, "matrix");
    super.applyMatrix(matrix);
    this.cornerRadius = (float) this.minCornerRadius;
    RectF rectF = new RectF();
    RectF rectF2 = this.bounds;
    rectF.set(this.linkAnnotation.getBoundingBox(null));
    // Negative dx widens the box by padding on each side, while positive dy shortens it by padding
    // at top and bottom: with padding 4, a 100 by 20 box becomes 108 by 12.
    rectF.inset((float) (-this.padding), (float) this.padding);
    rectF2.set(rectF);
    matrix.mapRect(rectF2);
    float f = this.cornerRadius;
    float height = rectF2.height();
    float f2 = this.radiusScale;
    // Because cornerRadius was just set to minCornerRadius, this is height times radiusScale
    // clamped to the range from min to max. With min 2, max 10 and scale 0.5, height 12 gives 6
    // and height 40 gives 10. If min exceeds max, min wins.
    this.cornerRadius = Math.max(f, Math.max((float) this.minCornerRadius, Math.min(height * f2, (float) this.maxCornerRadius)));
    // Left and top are cast to int, which floors non-negative values, while right and bottom are
    // rounded up, so the integer bounds cover the whole float rectangle.
    getBounds().set((int) rectF2.left, (int) rectF2.top, (int) Math.ceil((double) rectF2.right), (int) Math.ceil((double) rectF2.bottom));
  }

  @Override
  public final void draw(Canvas canvas) {
    // The flag is cleared on the first draw, so the animation starts only once per instance.
    if (this.needsAnimation) {
      this.needsAnimation = false;
      // Goes from 0 to pulseAmount in 150 ms. Repeat mode 2 is REVERSE and the repeat count is 1,
      // so it runs up and back down, taking 300 ms in all.
      ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, (float) this.pulseAmount);
      ofFloat.addUpdateListener(new PulseUpdateListener(this));
      ofFloat.setDuration(150L);
      ofFloat.setInterpolator(new DecelerateInterpolator());
      ofFloat.setRepeatMode(2);
      ofFloat.setRepeatCount(1);
      // Starts from the shared fill alpha, so if another instance has already faded the paints,
      // the fade begins from that lower value.
      ValueAnimator ofInt = ValueAnimator.ofInt(fillPaint.getAlpha(), 0);
      // Fades both paints out after the pulse.
      ofInt.addUpdateListener(animation -> {
        int alpha = (Integer) animation.getAnimatedValue();
        strokePaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
        invalidateSelf();
      });
      ofInt.setDuration(1500L);
      ofInt.setInterpolator(new AccelerateInterpolator());
      AnimatorSet animatorSet = new AnimatorSet();
      // The 1500 ms fade starts only after the pulse has finished.
      animatorSet.playSequentially(ofFloat, ofInt);
      animatorSet.start();
      invalidateSelf();
    }
    // The static scratch rectangle avoids allocating on each draw, but all instances share it, so
    // draws must not run at the same time.
    RectF rectF = tempRect;
    rectF.set(this.bounds);
    float f = this.strokeInset;
    // A non-zero strokeInset enlarges the rectangle outward by that amount on every side.
    if (f != 0.0f) {
      rectF.inset(-f, -f);
    }
    canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, fillPaint);
    canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, strokePaint);
  }

  public static void requestRedraw(HighlightDrawable drawable) {
    drawable.invalidateSelf();
  }

  @Override // android.graphics.drawable.Drawable
  public final int getOpacity() {
    // -3 is PixelFormat.TRANSLUCENT, because the highlight is partly transparent.
    return -3;
  }

  /**
   * Alpha set from outside is ignored; only the fade animation changes the shared paints' alpha.
   */
  @Override // android.graphics.drawable.Drawable
  public final void setAlpha(int i) {
  }

  @Override // android.graphics.drawable.Drawable
  public final void setColorFilter(ColorFilter colorFilter) {
  }
}
