/*
 * Annotation that reports the widget type; given a non-null resource id, it attaches a resource
 * object built from itself and that id.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;

public class WidgetParams extends BaseAnnotation {
   public WidgetParams(com.pspdfkit.internal.q1 data, boolean flag, String resourceId) {
      super(data, flag);
      if (resourceId != null) {
         this.internal.setAnnotationResource(new com.pspdfkit.internal.a0(this, resourceId));
      }

   }

   @Override
   public final AnnotationType getType() {
      return AnnotationType.WIDGET;
   }

   @Override
   public final int getFlags() {
      // getFlags and setFlags both pass 13 as the first argument to properties.a, so a change to
      // one needs the same change in the other.
      return this.properties.a(13, 0).intValue();
   }

   @Override
   public final void setFlags(int flags) {
      this.properties.a(13, com.pspdfkit.internal.k5.d(flags));
   }
}
