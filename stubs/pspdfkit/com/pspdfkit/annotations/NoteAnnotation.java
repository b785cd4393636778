/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). A note pinned at a point of a page. */
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class NoteAnnotation extends Annotation {
    private final String iconName;

    public NoteAnnotation(int pageIndex, RectF boundingBox, String contents, String iconName) {
        super(pageIndex, boundingBox);
        this.iconName = iconName;
        setContents(contents);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.NOTE;
    }

    public String getIconName() {
        return iconName;
    }
}
