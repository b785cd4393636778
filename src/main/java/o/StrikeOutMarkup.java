/*
 * A strike-out text markup annotation. It is built either from a page index and text rectangles or
 * from an existing internal annotation object.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

public final class StrikeOutMarkup extends TextMarkupBase {
    public StrikeOutMarkup(int pageIndex, java.util.List<RectF> textBounds) {
        super(pageIndex);
        setRects(textBounds);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.STRIKEOUT;
    }

    public StrikeOutMarkup(com.pspdfkit.internal.q1 annotation, boolean add) {
        super(annotation, add);
    }
}
