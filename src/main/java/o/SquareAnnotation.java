/*
 * Square shape annotation. A new one stores its rectangle in the property store under key 9 for
 * its page. A copy is built from a fresh q1 over this annotation's properties with isCopy set to
 * true, and prepareForCopy then runs on the copy's internal annotation.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class SquareAnnotation extends BaseShapeAnnotation {
    @Override
    public final AnnotationType getType() {
        return AnnotationType.SQUARE;
    }

    public SquareAnnotation(int pageIndex, RectF rect) {
        super(pageIndex);
        ik.a(rect, "rect");
        propertyStore.a(9, rect);
    }

    @Override
    final BaseAnnotation createCopy() {
        BaseAnnotation squareAnnotation = new SquareAnnotation(new q1(this.internalAnnotation.getProperties()), true);
        squareAnnotation.internalAnnotation.prepareForCopy();
        return squareAnnotation;
    }

    public SquareAnnotation(q1 annotationData, boolean isCopy) {
        super(annotationData, isCopy);
    }
}
