/*
 * Centers an annotation hinter drawable on both axes by passing CENTER horizontal and vertical
 * alignment to the aligned base drawable, forwarding the drawable, property and buffer unchanged.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class CenteredAnnotationHinterDrawable extends AlignedAnnotationHinterDrawable {
    public CenteredAnnotationHinterDrawable(Drawable drawable, AnnotationProperty annotationProperty, AnnotationBuffer annotationBuffer) {
        super(drawable, annotationProperty, annotationBuffer, AlignedAnnotationHinterDrawable.HorizontalAlignment.CENTER, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
