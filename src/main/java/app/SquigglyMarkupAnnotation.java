/*
 * Markup annotation whose type is always SQUIGGLY. It is built either from a feature version plus
 * the rectangles it covers, or from a params object and a synced flag that go straight to the base
 * class.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

import java.util.List;

public final class SquigglyMarkupAnnotation extends MarkupAnnotationBase {
    public SquigglyMarkupAnnotation(int pdfFeatureVersion, List<RectF> rects) {
        super(pdfFeatureVersion);
        setRects(rects);
    }

    public SquigglyMarkupAnnotation(com.pspdfkit.internal.q1 params, boolean synced) {
        super(params, synced);
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.SQUIGGLY;
    }
}
