/*
 * A polyline annotation on a page. The public constructor checks the point list and stores it in
 * the property store. copy builds a new instance from a copy of the current properties. The
 * line-end accessors are made final but only delegate to the base class.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.List;

public class PolylineAnnotation extends LineAnnotationBase {
   public PolylineAnnotation(int pageIndex, List<PointF> points) {
      super(pageIndex);
      // points is passed to ik.a together with its parameter name before it is stored.
      ik.a((Object)points, "points");
      // The points are kept under property key 103 in the shared property store.
      propertyStore.a(103, points);
   }

   @Override
   public final void setLineEnds(LineEndType startType, LineEndType endType) {
      super.setLineEnds(startType, endType);
   }

   @Override
   public final Pair<LineEndType, LineEndType> getLineEnds() {
      return super.getLineEnds();
   }

   @Override
   public final AnnotationType getType() {
      return AnnotationType.POLYLINE;
   }

   @Override
   final AnnotationBase copy() {
      AnnotationBase copy = new PolylineAnnotation(new q1(annotationImpl.getProperties()), true);
      // The new instance's implementation is prepared as a copy before it is returned.
      copy.annotationImpl.prepareForCopy();
      return copy;
   }

   public PolylineAnnotation(q1 properties, boolean isCopy) {
      super(properties, isCopy);
   }
}
