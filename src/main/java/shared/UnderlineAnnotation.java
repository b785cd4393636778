/*
 * Markup annotation whose type is always UNDERLINE; it is built either from a zoomFactor with
 * rectangles passed to setRects, or from a q1 source with a permission flag.
 */
package shared;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public final class UnderlineAnnotation extends MarkupAnnotation {

    public UnderlineAnnotation(int zoomFactor, List<RectF> rects) {
        super(zoomFactor);
        setRects(rects);
    }

    public UnderlineAnnotation(q1 source, boolean permission) {
        super(source, permission);
    }

    @Override // shared.MarkupAnnotation
    public final AnnotationType getAnnotationType() {
        return AnnotationType.UNDERLINE;
    }
}
