/*
 * Base for annotations whose marked text comes from the renderer: when attached, the annotation's
 * rectangles and the integer property under key 1 are passed to renderer calls. Bounds changes are
 * ignored by a final no-op.
 */
package app;

import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public abstract class BaseTextMarkupAnnotation extends BaseAnnotation {
    protected BaseTextMarkupAnnotation(int type) {
        super(type);
    }

    protected BaseTextMarkupAnnotation(com.pspdfkit.internal.q1 params, boolean isNew) {
        super(params, isNew);
    }

    @Override
    public final void onBoundsChanged(RectF oldBounds, RectF newBounds) {
    }

    public final String getMarkedText() {
        if (!isAttached()) {
            return "";
        }
        com.pspdfkit.internal.ld renderer = this.renderer;
        int style = properties.a(1, Integer.MIN_VALUE).intValue();
        List<RectF> rectangles = getRects();
        List<RectF> rectangles2 = Collections.emptyList();
        // Compares with the same Integer.MIN_VALUE given as the second argument above; with that
        // value, or with no rectangles, the renderer receives an empty list.
        if (properties.a(1, Integer.MIN_VALUE).intValue() != Integer.MIN_VALUE && !rectangles.isEmpty()) {
            rectangles2 = renderer.a(style, rectangles, false);
        }
        return renderer.a(rectangles2);
    }
}
