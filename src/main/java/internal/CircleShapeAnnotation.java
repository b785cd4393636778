/*
 * Circle shape annotation with two constructors: one takes an int and a rectangle and stores the
 * rectangle under property key 9, the other wraps an existing q1 store. copy passes this
 * annotation's propertyStore to the second constructor with isCopy true.
 */
package internal;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class CircleShapeAnnotation extends ShapeAnnotation {
    public CircleShapeAnnotation(int i, RectF rectF) {
        super(i);
        ik.a(rectF, "rect");
        this.propertyStore.a(9, rectF);
    }

    @Override // internal.ShapeAnnotation
    final BaseAnnotation copy() {
        BaseAnnotation annotation = new CircleShapeAnnotation(this.propertyStore, true);
        // The new annotation is prepared for copying before it is returned.
        annotation.internalData.prepareForCopy();
        return annotation;
    }

    @Override // internal.ShapeAnnotation
    public final AnnotationType getType() {
        return AnnotationType.CIRCLE;
    }

    public CircleShapeAnnotation(q1 q, boolean isCopy) {
        super(q, isCopy);
    }
}
