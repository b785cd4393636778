/*
 * Looks up annotation configuration objects by tool, by tool and variant, or by annotation type,
 * returning them as the requested config class, and reports whether z-index editing or a given
 * property is supported.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface AnnotationToolProvider {
  <T extends AnnotationConfig> T get(AnnotationTool type, Class<T> executor);

  <T extends AnnotationConfig> T get(AnnotationType type, Class<T> executor);

  <T extends AnnotationConfig> T get(AnnotationTool annotationTool, AnnotationToolVariant variant, Class<T> executor);

  boolean isZIndexEditingSupported(AnnotationType annotationType);

  /**
   * Same support check as the type-based overload, but keyed by tool plus variant.
   */
  boolean isAnnotationPropertySupported(AnnotationTool annotationTool, AnnotationToolVariant toolVariant, AnnotationProperty property);

  boolean isAnnotationPropertySupported(AnnotationType annotationType, AnnotationProperty property);
}
