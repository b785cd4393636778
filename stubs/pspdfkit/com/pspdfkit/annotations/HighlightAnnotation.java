/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). A highlight over one or more rectangles of text. */
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class HighlightAnnotation extends Annotation {
    private final List<RectF> rects;

    public HighlightAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex, union(rects));
        this.rects = new ArrayList<>(rects);
    }

    private static RectF union(List<RectF> rects) {
        RectF union = new RectF();
        for (RectF rect : rects) {
            union.union(rect);
        }
        return union;
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.HIGHLIGHT;
    }

    public List<RectF> getRects() {
        return rects;
    }
}
