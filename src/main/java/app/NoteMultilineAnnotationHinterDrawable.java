/*
 * Positions a hint drawable at the first point of an ink, polyline or polygon annotation and keeps
 * it there while the annotation changes. The constructor registers the drawable as a
 * property-change listener on the annotation and computes an initial position. Changes to property
 * keys 100 or 103 recompute the anchor, and release must be called to unregister the listener. The
 * anchor is chosen in PDF coordinates; updateMatrix then derives the on-screen point and bounds
 * from the current matrix.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

public final class NoteMultilineAnnotationHinterDrawable extends AnnotationHinterDrawable implements com.pspdfkit.internal.rh {
    public NoteMultilineAnnotationHinterDrawable(Drawable drawable, AnnotationModel annotation, HinterStyle style) {
        super(drawable, annotation, style);
        annotation.propertyManager.addOnAnnotationPropertyChangeListener(this);
        // Any other annotation type fails here with an AssertionError, so construction itself
        // rejects unsupported types.
        updatePosition();
    }

    @Override // app.AnnotationHinterDrawable
    protected final void updatePosition() {
        if (annotation.getType() == AnnotationType.INK) {
            // Anchor the hint at the first point of the first ink line.
            List inkLines = ((InkAnnotationModel) annotation).properties.a(100, List.class);
            if (inkLines == null) {
                inkLines = new ArrayList();
            }
            List list = inkLines.size() > 0 ? (List) inkLines.get(0) : new ArrayList();
            // With no lines, or an empty first line, the previous pdfPoint is kept.
            if (!list.isEmpty()) {
                this.pdfPoint = (PointF) list.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYLINE) {
            List<PointF> points = ((PolylineAnnotationModel) annotation).getPoints();
            if (!points.isEmpty()) {
                this.pdfPoint = points.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYGON) {
            List<PointF> points2 = ((PolygonAnnotationModel) annotation).getPoints();
            if (!points2.isEmpty()) {
                this.pdfPoint = points2.get(0);
            }
        } else {
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
        }
        // The subclass must set pdfPoint before the base class uses it.
        super.updatePosition();
    }

    @Override // app.AnnotationHinterDrawable
    public final void updateMatrix(Matrix matrix) {
        super.updateMatrix(matrix);
        com.pspdfkit.internal.wp.a(this.pdfPoint, this.screenPoint, getMatrix());
        Rect rect = this.screenBounds;
        PointF pointF = this.screenPoint;
        // Example: screen point (50, 80), offsets 10 and 5, hint 20 by 30 gives bounds left 40,
        // top 85, right 60, bottom 115.
        rect.left = (int) (pointF.x - this.offsetX);
        rect.top = (int) (pointF.y + this.offsetY);
        rect.right = rect.left + this.hinterWidth;
        rect.bottom = rect.top + this.hinterHeight;
    }

    @Override // app.AnnotationHinterDrawable
    public final void release() {
        super.release();
        // Without this, later property changes would keep reaching the released drawable.
        annotation.propertyManager.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override // com.pspdfkit.internal.rh
    public final void onAnnotationPropertyChange(AnnotationModel annotation, int propertyKey, Object oldValue, Object newValue) {
        if (propertyKey == 100 || propertyKey == 103) {
            updatePosition();
        }
    }
}
