/*
 * Runtime-retained method annotation that carries a Lifecycle.Event, so the event can be read
 * through reflection.
 */
package app;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface LifecycleEventAnnotation {
    Lifecycle.Event event();
}
