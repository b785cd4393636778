/*
 * Ink annotation whose resize remaps every point of its lines from old to new bounds and rescales
 * the line width by the horizontal scale factor. During the transform, both bounds are moved in by
 * half the line width horizontally and out by it vertically. When attached, an unclamped actual
 * width is kept in additional data. The width set through setInkLineWidth from scaleLines never
 * drops below 1.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

public class InkAnnotation extends BaseAnnotation implements ResizableAnnotation {
    public InkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @Override
    final BaseAnnotation createCopy() {
        BaseAnnotation copy = new InkAnnotation(new q1(this.properties), true);
        copy.internalAnnotation.prepareForCopy();
        return copy;
    }

    public final void setInkLineWidth(float lineWidth) {
        // When attached, the exact width is also mirrored into additional data, which scaleLines
        // prefers over the property value.
        if (isAttached()) {
            this.internalAnnotation.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(lineWidth), false);
        }
        this.properties.a(101, Float.valueOf(lineWidth));
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.INK;
    }

    public InkAnnotation(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }

    @Override
    public final void scaleLines(RectF newBounds, RectF oldBounds) {
        List<List<PointF>> lines = this.properties.a(100, List.class);
        if (lines == null) {
            lines = new ArrayList<>();
        }
        if (!lines.isEmpty()) {
            List<List<PointF>> scaledLines = new ArrayList<>(lines.size());
            float scale = newBounds.width() / oldBounds.width();
            if (!wp.a(scale)) {
                scale = 1.0f;
            }
            Float actualLineWidth = null;
            if (isAttached() && this.internalAnnotation.getAdditionalData("InkAnnotation.ActualLineWidth") != null) {
                try {
                    actualLineWidth = Float.parseFloat(this.internalAnnotation.getAdditionalData("InkAnnotation.ActualLineWidth"));
                } catch (NumberFormatException e) {
                    // fall back to the stored line width
                }
            }
            // Uses the stored actual width when present and parsable, otherwise the properties
            // value requested with 101 and default 0.
            float halfLineWidth = (actualLineWidth != null ? actualLineWidth : this.properties.a(101, 0.0F).floatValue()) / 2.0f;
            float scaledHalfLineWidth = scale * halfLineWidth;
            // A drawing made of a single point is not inset by the line width
            boolean insetBounds = !(lines.size() <= 1 && lines.get(0).size() == 1);
            if (insetBounds) {
                // Example: old width 100, new 200 and line width 4 give scale 2, half width 2 and
                // scaled half 4; new bounds move in by 4 horizontally and out by 4 vertically, old
                // bounds by 2, before the matrix is built.
                newBounds.inset(scaledHalfLineWidth, -scaledHalfLineWidth);
                oldBounds.inset(halfLineWidth, -halfLineWidth);
            }
            Matrix transform = wp.a(newBounds, oldBounds);
            if (insetBounds) {
                // Undo the insets because both RectF arguments belong to the caller and were
                // changed in place.
                newBounds.inset(-scaledHalfLineWidth, scaledHalfLineWidth);
                oldBounds.inset(-halfLineWidth, halfLineWidth);
            }
            for (List<PointF> line : lines) {
                List<PointF> scaledLine = new ArrayList<>(line.size());
                for (PointF point : line) {
                    PointF scaledPoint = new PointF(point.x, point.y);
                    wp.a(scaledPoint, transform);
                    scaledLine.add(scaledPoint);
                }
                scaledLines.add(scaledLine);
            }
            ik.a((Object) scaledLines, "lines");
            this.properties.a(100, scaledLines);
            float scaledLineWidth = scaledHalfLineWidth * 2.0f;
            // Continuing the example, 8 is set; a scaled width of 0.5 would be set as 1 but stored
            // as 0.5 below, so repeated resizing starts from the true width rather than the
            // clamped one. This write must follow setInkLineWidth, which stores the clamped value
            // first.
            setInkLineWidth(Math.max(scaledLineWidth, 1.0f));
            if (isAttached()) {
                this.internalAnnotation.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(scaledLineWidth), false);
            }
        }
    }

    @Override
    public final boolean isResizable() {
        List<List<PointF>> lines = this.properties.a(100, List.class);
        if (lines == null) {
            lines = new ArrayList<>();
        }
        // No lines at all, or a single line of at most one point, cannot be resized.
        if (lines == null || lines.size() <= 0 || (lines.size() <= 1 && lines.get(0).size() <= 1)) {
            return false;
        }
        return true;
    }
}
