/*
 * Reports whether app-level tracing is enabled, preferring Trace.isEnabled() and falling back to a
 * reflective call of Trace.isTagEnabled with the TRACE_TAG_APP value. The field value and method
 * found by reflection are looked up once and cached in the static fields. Once the method is
 * cached, every later call skips Trace.isEnabled() and goes straight to the reflective path.
 */
package o;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TraceUtils {
    private static long traceTag;
    private static Method traceTagMethod;

    public static boolean isTracingEnabled() {
        try {
            if (traceTagMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError ignored) {
        } catch (NoClassDefFoundError ignored) {
        }

        // Trace.isEnabled() was unavailable or the reflective method is already cached.
        return isTagEnabledReflective();
    }

    private static boolean isTagEnabledReflective() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The reflective check is only attempted from API 18 on.
            return false;
        }

        try {
            if (traceTagMethod == null) {
                final Field field = Trace.class.getField("TRACE_TAG_APP");
                traceTag = field.getLong(null);

                traceTagMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }

            return (Boolean) traceTagMethod.invoke(null, traceTag);
        }

        catch (Exception e) {
            // A failure thrown inside isTagEnabled itself is rethrown unchecked, and is wrapped
            // when it is not a RuntimeException. Lookup or access failures return false, and
            // because the method was not cached, the lookup runs again on the next call.
            if (e instanceof InvocationTargetException) {
                final Throwable cause = e.getCause();

                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }

                throw new RuntimeException(cause);
            }

            return false;
        }
    }
}
