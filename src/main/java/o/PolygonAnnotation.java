/*
 * Polygon annotation built on the multi-point base class, with line ends defaulting to NONE at
 * both ends. One constructor rebuilds the annotation from stored parameters. The other takes a
 * page index and a point list, which is checked under the name "points" and stored under property
 * key 103. createCopy builds a new instance from the current properties and then prepares its
 * internal annotation for copying.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public class PolygonAnnotation extends MultiPointAnnotation {
    public PolygonAnnotation(com.pspdfkit.internal.q1 annotationParameters, boolean fromInfo) {
        super(annotationParameters, fromInfo);
    }

    public PolygonAnnotation(int pageIndex, List<PointF> points) {
        super(pageIndex);
        com.pspdfkit.internal.ik.a((Object) points, "points");
        properties.a(103, points);
    }

    @Override
    protected final ValuePair<LineEndType, LineEndType> getDefaultLineEnds() {
        return ValuePair.of(LineEndType.NONE, LineEndType.NONE);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.POLYGON;
    }

    @Override
    final BaseAnnotation createCopy() {
        PolygonAnnotation duplicateAnnotation = new PolygonAnnotation(new com.pspdfkit.internal.q1(internalAnnotation.getProperties()), true);
        duplicateAnnotation.internalAnnotation.prepareForCopy();
        return duplicateAnnotation;
    }
}
