/*
 * Reads and writes an AccessibilityEvent's content-change-type flags on any API level; before
 * KitKat the setter does nothing and the getter returns 0.
 */
package o;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventCompat {
    /**
     * Keeps the direct calls to API 19 methods in a separate class, reached only after the version
     * check.
     */
    static class Api19Impl {
        static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
            event.setContentChangeTypes(changeTypes);
        }

        static int getContentChangeTypes(AccessibilityEvent event) {
            return event.getContentChangeTypes();
        }
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Api19Impl.setContentChangeTypes(event, changeTypes);
        }
    }

    public static int getContentChangeTypes(AccessibilityEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.getContentChangeTypes(event);
        }
        return 0;
    }
}
