package app;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

public final class GravityUtils {
    /**
     * Keeps the API 17 overloads behind the SDK checks in the outer methods.
     */
    static class Api17Impl {
        static void applyDisplayGravity(int i, Rect rect, Rect rect2, int i2) {
            Gravity.applyDisplay(i, rect, rect2, i2);
        }

        static void applyGravity(int i, int i2, int i3, Rect rect, Rect rect2, int i4) {
            Gravity.apply(i, i2, i3, rect, rect2, i4);
        }

        static void applyGravityWithBounds(int i, int i2, int i3, Rect rect, int i4, int i5, Rect rect2, int i6) {
            Gravity.apply(i, i2, i3, rect, i4, i5, rect2, i6);
        }
    }

    public static void applyGravity(int i, int i2, int i3, Rect rect, Rect rect2, int i4) {
        if (Build.VERSION.SDK_INT >= 17) {
            Api17Impl.applyGravity(i, i2, i3, rect, rect2, i4);
        } else {
            // The pre-17 overload takes no layout direction, so i4 is ignored here.
            Gravity.apply(i, i2, i3, rect, rect2);
        }
    }

    /**
     * Before API 17 relative gravity is not resolved; -8388609 equals ~0x800000, clearing only
     * that flag.
     */
    public static int getAbsoluteGravity(int i, int i2) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Gravity.getAbsoluteGravity(i, i2);
        }
        // Strip the relative layout direction flag (0x800000)
        return i & -8388609;
    }
}
