/*
 * initRenderer installs into the static ShapeRenderers.renderer a renderer that draws rounded
 * rectangles using the same radius on both axes, replacing any renderer set before.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectBuilder extends ShapeBuilderBase {
    @Override // o.ShapeBuilderBase
    public void initRenderer() {
        ShapeRenderers.renderer = new ShapeRenderers.Renderer() {
            @Override // o.ShapeRenderers.Renderer
            public void draw(Canvas canvas, RectF rect, float radius, Paint paint) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
