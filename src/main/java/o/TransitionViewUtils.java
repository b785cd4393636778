/*
 * Static facade that routes view transition operations, such as transition alpha, transforms,
 * matrix mapping and bounds, to one version-specific implementation chosen when the class is
 * initialized. Every static helper forwards to IMPL, so the choice made in the static block
 * governs all calls. TRANSLATION_ALPHA exposes the transition alpha as an animatable View
 * property.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

final class TransitionViewUtils {
    private static TransitionViewUtilsBase IMPL;
    static final Property<View, Float> TRANSLATION_ALPHA;

    static WindowIdentity getOverlay(View view) {
        // API 18 and up wraps the view itself, while lower levels wrap only its window token, read
        // at the time of the call.
        return Build.VERSION.SDK_INT >= 18 ? new ViewWindowIdentity(view) : new TokenWindowIdentity(view.getWindowToken());
    }

    static void setAlpha(View view, float f) {
        IMPL.setTransitionAlpha(view, f);
    }

    static float getAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    static void resetTransform(View view) {
        IMPL.resetTransform(view);
    }

    static void clearAnimation(View view) {
        IMPL.clearAnimation(view);
    }

    static void setLayerType(View view, int i) {
        // Forwards to the implementation's setTransitionVisibility.
        IMPL.setTransitionVisibility(view, i);
    }

    static void setMatrix(View view, Matrix matrix) {
        IMPL.transformMatrixToGlobal(view, matrix);
    }

    static void setInverseMatrix(View view, Matrix matrix) {
        IMPL.transformMatrixToLocal(view, matrix);
    }

    static void setBoundsRect(View view, int i, int i2, int i3, int i4) {
        IMPL.setLeftTopRightBottom(view, i, i2, i3, i4);
    }

    static {
        // Checks run from the highest API level down and the first match wins; e.g. SDK 26 fails
        // the 29 test and gets the API 23 implementation.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new TransitionViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            IMPL = new TransitionViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            IMPL = new TransitionViewUtilsApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new TransitionViewUtilsApi21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new TransitionViewUtilsApi19();
        } else {
            IMPL = new TransitionViewUtilsBase();
        }
        // Boxing converts between the Float values that property animators use and the primitive
        // transition alpha.
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {

            public final void set(View view, Float f) {
                TransitionViewUtils.setAlpha(view, f.floatValue());
            }

            public final Float get(View view) {
                return Float.valueOf(TransitionViewUtils.getAlpha(view));
            }
        };
        new Property<View, Rect>(Rect.class, "clipBounds") {

            public final void set(View view, Rect rect) {
                ClipBoundsCompat.setClipBounds(view, rect);
            }

            public final Rect get(View view) {
                return ClipBoundsCompat.getClipBounds(view);
            }
        };
    }
}
