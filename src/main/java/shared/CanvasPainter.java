/*
 * Abstract painter that draws onto an Android Canvas: subclasses supply the item count, item size,
 * background, overlay and per-item drawing, while this base holds the spec given at construction
 * and a module attached later through setModule.
 */
package shared;

import android.graphics.Canvas;
import android.graphics.Paint;

abstract class CanvasPainter<S extends DrawingSpec> {
    protected PainterModule module;
    S delegate;

    abstract int getCount();

    abstract void drawBackground(Canvas canvas, float progress);

    abstract void drawOverlay(Canvas canvas, Paint paint);

    abstract void drawItem(Canvas canvas, Paint paint, float x, float y, int index);

    abstract int getItemSize();

    public CanvasPainter(S delegate) {
        this.delegate = delegate;
    }

    /**
     * The module stays null until this is called, so subclasses must not use it before then; final
     * keeps subclasses from overriding how it is attached.
     */
    protected final void setModule(PainterModule module) {
        this.module = module;
    }
}
