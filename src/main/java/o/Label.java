/*
 * Annotation kept at runtime and documented; holds one string value that defaults to empty.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ExperimentalApi
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Label {
  String value() default "";
}
