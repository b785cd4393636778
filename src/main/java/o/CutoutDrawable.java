/*
 * Draws a shape and then erases a rectangle out of it, leaving a transparent cutout.
 * setCutoutBounds stores the rectangle and redraws only when it changes. draw first isolates the
 * erase: it either uses an offscreen canvas layer or switches the host view to a hardware layer.
 * It then paints the shape and clears the cutout with a DST_OUT rectangle.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class CutoutDrawable extends ShapeModelDrawable {
    /**
     * Flag value 1 is Paint.ANTI_ALIAS_FLAG, which smooths the cutout's edges.
     */
    private final Paint paint = new Paint(1);
    public final RectF bounds;
    private int saveCount;

    CutoutDrawable() {
        this(null);
    }

    public CutoutDrawable(ShapeModel shapeAppearanceModel) {
        super(shapeAppearanceModel != null ? shapeAppearanceModel : new ShapeModel());
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(-1);
        // DST_OUT clears whatever is already drawn wherever this paint draws, so the opaque colour
        // only sets where pixels are removed.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.bounds = new RectF();
    }

    public final void setCutoutBounds(float left, float top, float right, float bottom) {
        // Exact float comparison skips the invalidate when the same bounds are set again.
        if (left != this.bounds.left || top != this.bounds.top || right != this.bounds.right || bottom != this.bounds.bottom) {
            this.bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Drawable.Callback callback = getCallback();
        // Without a host view there is no view layer to use, so an offscreen layer keeps DST_OUT
        // from erasing pixels drawn beneath this drawable.
        if (!(callback instanceof View)) {
            if (Build.VERSION.SDK_INT >= 21) {
                this.saveCount = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null);
            } else {
                // The pre-21 overload needs explicit save flags; 31 is Canvas.ALL_SAVE_FLAG.
                this.saveCount = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, 31);
            }
        } else {
            View view = (View) callback;
            // Layer type 2 is View.LAYER_TYPE_HARDWARE, which gives the view its own layer for the
            // erase.
            if (view.getLayerType() != 2) {
                view.setLayerType(2, null);
            }
        }
        super.draw(canvas);
        canvas.drawRect(this.bounds, this.paint);
        // Restores only in the case where draw saved a layer above.
        if (!(getCallback() instanceof View)) {
            canvas.restoreToCount(this.saveCount);
        }
    }
}
