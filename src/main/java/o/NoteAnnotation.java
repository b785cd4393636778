/*
 * Note annotation that is built either from a page index, rectangle, text and icon name, or from
 * an existing q1 property holder. The first constructor passes bbox and text with their names to
 * ik.a, then writes all four values into properties under numeric keys. It always reports the NOTE
 * type, is never resizable, ignores bounds changes, and copies itself from its current properties.
 */
package o;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;

public class NoteAnnotation extends AnnotationBase {

    public NoteAnnotation(int pageIndex, @NonNull RectF bbox, String text, String iconName) {
        super(pageIndex);

        com.pspdfkit.internal.ik.a(bbox, "annotationRect");
        com.pspdfkit.internal.ik.a((Object) text, "contents");

        // Each value goes into properties under its own numeric key, and the last key gets a fixed
        // false.
        properties.a(9, bbox);
        properties.a(3, text);
        properties.a(4000, iconName);
        properties.a(4001, Boolean.FALSE);
    }

    public NoteAnnotation(@NonNull com.pspdfkit.internal.q1 q, boolean nativeAnnotation) {
        super(q, nativeAnnotation);
    }

    @NonNull
    @Override
    public final AnnotationType getType() {
        return AnnotationType.NOTE;
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    @Override
    final AnnotationBase createCopy() {
        // The copy wraps the current properties in a new q1 and marks nativeAnnotation as true.
        // prepareForCopy is then run on the copy's annotation before it is returned.
        final NoteAnnotation readableAnnotation = new NoteAnnotation(new com.pspdfkit.internal.q1(annotation.getProperties()), true);
        readableAnnotation.annotation.prepareForCopy();
        return readableAnnotation;
    }

    /**
     * Left empty, so a bounds change causes no extra update in this class.
     */
    @Override
    public final void onBoundsChanged(@NonNull RectF originalBounds, @NonNull RectF currentBounds) {
    }
}
