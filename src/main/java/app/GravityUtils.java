/*
 * Applies gravity to rectangles and resolves relative gravity. On API 17 and above it calls the
 * layout-direction-aware Gravity methods. On older versions it falls back to the direction-less
 * forms.
 */
package app;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

public final class GravityUtils {
    /**
     * Keeps the API 17 Gravity overloads in a separate class so they are referenced only on
     * devices where they exist.
     */
    static class Api17Impl {
        static void applyDisplayGravity(int gravity, Rect display, Rect inoutObj, int layoutDirection) {
            Gravity.applyDisplay(gravity, display, inoutObj, layoutDirection);
        }

        static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
            Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
        }

        static void applyGravityWithBounds(int gravity, int w, int h, Rect container, int xAdj, int yAdj, Rect outRect, int layoutDirection) {
            Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
        }
    }

    public static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        // JELLY_BEAN_MR1 is API 17, the first level with layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Api17Impl.applyGravity(gravity, w, h, container, outRect, layoutDirection);
        } else {
            // The pre-17 overload takes no layout direction, so layoutDirection is ignored here.
            Gravity.apply(gravity, w, h, container, outRect);
        }
    }

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Gravity.getAbsoluteGravity(gravity, layoutDirection);
        }
        // Strip the relative layout direction flag (0x800000)
        return gravity & -8388609;
    }
}
