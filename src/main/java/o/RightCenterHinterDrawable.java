/*
 * Hinter drawable whose alignment is fixed at right horizontally and centre vertically; the
 * drawable, property and buffer pass unchanged to the aligned base class.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class RightCenterHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightCenterHinterDrawable(Drawable drawable, AnnotationProperty annotationProperty, HeapBuffer heapBuffer) {
        super(drawable, annotationProperty, heapBuffer, AlignedAnnotationHinterDrawable.HorizontalAlignment.RIGHT, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
