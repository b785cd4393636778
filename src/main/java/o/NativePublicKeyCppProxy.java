/*
 * Draws a view's content inside a circular reveal area, using one of three strategies chosen per
 * process from the SDK level. The view must itself implement ContentDrawer and call draw from its
 * own drawing. setRevealCircle moves or grows the circle. On the bitmap strategy, buildCache must
 * run before the reveal shows, and destroyCache releases it afterwards. A circle reaching the
 * computed maximum radius is stored as Float.MAX_VALUE, which counts as no reveal, so the content
 * is then drawn whole. An optional drawable is drawn centered on the circle.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class NativePublicKeyCppProxy {
    public interface ContentDrawer {
        void drawContent(Canvas canvas);

        boolean isContentReady();
    }

    /**
     * Starts with color 0 (fully transparent), so the overlay is skipped until a caller sets a
     * color with nonzero alpha.
     */
    public final Paint backgroundPaint;
    public final ContentDrawer contentDrawer;
    private final Path clipPath;
    /**
     * Drawn last, centered on the reveal center, and only while a circle is set.
     */
    public Drawable drawable;

    /**
     * True only during buildCache, so draw calls made while the cache is rendered leave out the
     * overlay and the drawable.
     */
    private boolean isBuildingCache;

    /**
     * On the bitmap strategy, the reveal is shown only after buildCache has finished.
     */
    private boolean cacheReady;

    /**
     * Own copy of the caller's circle. setRevealCircle copies values in and getRevealCircle hands
     * out a copy, so callers never share it.
     */
    private RevealWidget.RevealCircle revealCircle;
    private final Paint bitmapPaint;

    // 0: cached bitmap shader, 1: clip path, 2: plain drawing
    public static int strategy;

    static {
        // Chosen once when the class loads and shared by every instance. It is public and
        // non-final, so reassigning it changes how all instances draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            strategy = 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            strategy = 1;
        } else {
            strategy = 0;
        }
    }

    /**
     * Same object as contentDrawer. A ContentDrawer that is not a View fails the cast in the
     * constructor.
     */
    public final View view;

    public NativePublicKeyCppProxy(final ContentDrawer contentDrawer) {
        super();
        this.contentDrawer = contentDrawer;
        this.view = (View)contentDrawer;
        // Views marked will-not-draw skip their drawing pass, which would stop draw from ever
        // running.
        this.view.setWillNotDraw(false);
        this.clipPath = new Path();
        this.bitmapPaint = new Paint(7);
        this.backgroundPaint = new Paint(1);
        this.backgroundPaint.setColor(0);
    }

    /**
     * Acts only on strategy 0. It takes the view's drawing cache as a bitmap and installs it as a
     * clamped shader on bitmapPaint, so draw can paint the content as a filled circle.
     */
    public final void buildCache() {
        if (strategy == 0) {
            isBuildingCache = true;
            cacheReady = false;
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            // Fallback when the drawing cache is unavailable. Zero sizes are skipped because
            // Bitmap.createBitmap rejects a zero width or height.
            if (bitmap == null && view.getWidth() != 0 && view.getHeight() != 0) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
            if (bitmap != null) {
                bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            isBuildingCache = false;
            cacheReady = true;
        }
    }

    /**
     * Clears cacheReady and the shader, then invalidates, so the next draw falls back to drawing
     * the content whole until buildCache runs again.
     */
    public final void destroyCache() {
        if (strategy == 0) {
            cacheReady = false;
            view.destroyDrawingCache();
            bitmapPaint.setShader(null);
            view.invalidate();
        }
    }

    /**
     * Null clears the circle. The first non-null circle is copied, and later calls overwrite the
     * stored fields in place. With a computed maximum of 50, a radius of 49.9999 plus the 0.0001
     * tolerance reaches 50 and is stored as full. Always ends by refreshing the clip and
     * invalidating.
     */
    public final void setRevealCircle(final RevealWidget.RevealCircle signal) {
        if (signal == null) {
            this.revealCircle = null;
        } else {
            if (this.revealCircle == null) {
                this.revealCircle = new RevealWidget.RevealCircle(signal);
            } else {
                final float centerX = signal.centerX;
                final float centerY = signal.centerY;
                final float radius = signal.radius;
                this.revealCircle.centerX = centerX;
                this.revealCircle.centerY = centerY;
                this.revealCircle.radius = radius;
            }

            // A radius covering the whole view is stored as Float.MAX_VALUE
            if (signal.radius + 1.0E-4f >= this.computeMaxRadius(signal)) {
                this.revealCircle.radius = Float.MAX_VALUE;
            }
        }

        updateClip();
    }

    /**
     * Returns a copy in which the full-size sentinel is replaced by the maximum radius for the
     * view's current size, so callers never see Float.MAX_VALUE.
     */
    public final RevealWidget.RevealCircle getRevealCircle() {
        if (this.revealCircle == null) {
            return null;
        } else {
            final RevealWidget.RevealCircle signal = new RevealWidget.RevealCircle(this.revealCircle);
            if (signal.radius == Float.MAX_VALUE) {
                signal.radius = this.computeMaxRadius(signal);
            }

            return signal;
        }
    }

    private void updateClip() {
        // Only the clip-path strategy keeps a path. It is rewound each time and stays empty when
        // no circle is set.
        if (strategy == 1) {
            this.clipPath.rewind();
            if (this.revealCircle != null) {
                this.clipPath.addCircle(this.revealCircle.centerX, this.revealCircle.centerY, this.revealCircle.radius, Path.Direction.CW);
            }
        }

        this.view.invalidate();
    }

    private float computeMaxRadius(final RevealWidget.RevealCircle signal) {
        return GeometryUtils.distanceToFurthestCorner(signal.centerX, signal.centerY, view.getWidth(), view.getHeight());
    }

    /**
     * False with no circle or with the full-size sentinel. The bitmap strategy also needs a
     * finished cache.
     */
    public final boolean isRevealReady() {
        final boolean noReveal = this.revealCircle == null || this.revealCircle.radius == Float.MAX_VALUE;
        if (strategy == 0) {
            return !noReveal && cacheReady;
        } else {
            return !noReveal;
        }
    }

    /**
     * Strategy 0 paints the cached bitmap as a circle instead of drawing live content. Strategy 1
     * clips to the path and then draws the content. Strategy 2 draws the content unclipped. In
     * every case the drawable is drawn on top last.
     */
    public final void draw(Canvas canvas) {
        if (this.isRevealReady()) {
            switch (strategy) {
                case 0: {
                    canvas.drawCircle(revealCircle.centerX, revealCircle.centerY, revealCircle.radius, bitmapPaint);
                    if (!isBuildingCache && Color.alpha(backgroundPaint.getColor()) != 0) {
                        canvas.drawCircle(revealCircle.centerX, revealCircle.centerY, revealCircle.radius, backgroundPaint);
                    }
                    break;
                }
                case 1: {
                    // Saving and restoring keeps the circular clip from applying to drawDrawable
                    // and to later drawing on the same canvas.
                    final int count = canvas.save();

                    canvas.clipPath(clipPath);
                    this.contentDrawer.drawContent(canvas);

                    if (!isBuildingCache && Color.alpha(backgroundPaint.getColor()) != 0) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), backgroundPaint);
                    }

                    canvas.restoreToCount(count);
                    break;
                }
                case 2: {
                    this.contentDrawer.drawContent(canvas);

                    if (!isBuildingCache && Color.alpha(backgroundPaint.getColor()) != 0) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), backgroundPaint);
                    }
                    break;
                }
                default: {
                    // Reached only if the public strategy field was set to a value other than 0, 1
                    // or 2. It throws once a reveal is ready.
                    throw new IllegalStateException("Unsupported strategy ".concat(String.valueOf(strategy)));
                }
            }
        } else {
            this.contentDrawer.drawContent(canvas);

            if (!isBuildingCache && Color.alpha(backgroundPaint.getColor()) != 0) {
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), backgroundPaint);
            }
        }

        drawDrawable(canvas);
    }

    /**
     * Shifts the canvas by half the drawable's bounds size from the circle center, then shifts
     * back. For example, center (100, 50) with 40×20 bounds translates by (80, 40).
     */
    private void drawDrawable(final Canvas canvas) {
        if (!this.isBuildingCache && this.drawable != null && this.revealCircle != null) {
            final Rect bounds = this.drawable.getBounds();
            final float dx = this.revealCircle.centerX - (float) bounds.width() / 2f;
            final float dy = this.revealCircle.centerY - (float) bounds.height() / 2f;
            canvas.translate(dx, dy);
            this.drawable.draw(canvas);
            canvas.translate(-dx, -dy);
        }
    }
}
