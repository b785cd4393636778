/*
 * Static view helpers: one maps an integer code to a PorterDuff mode, one keeps a view's padding
 * equal to its starting padding plus window insets, and one sums offsets up the view tree.
 * applyPaddingInsets snapshots the padding once and installs a listener that gives an
 * InsetsApplier a fresh copy on each insets pass. It then requests a pass, either now or on
 * attach.
 */
package o;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsHelper {
    /**
     * Codes 3, 5, 9 and 14 to 16 each map to one mode; any other code, for example 7, returns the
     * caller's fallback.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (i == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (i == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (i) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return mode;
        }
    }

    public static void applyPaddingInsets(final View view, final InsetsApplier insetsApplier) {
        final InsetsPadding insetsPadding = new InsetsPadding(ViewHelper.getPaddingStart(view), view.getPaddingTop(), ViewHelper.getPaddingEnd(view), view.getPaddingBottom());
        ViewHelper.setOnApplyWindowInsetsListener(view, new InsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                // A fresh copy per pass keeps insets from piling up: with padding 8 and an inset
                // of 24, every pass yields 32, not 32, then 56, then 80.
                return insetsApplier.apply(view, windowInsetsCompat, new InsetsPadding(insetsPadding));
            }
        });
        // A detached view gets no insets dispatch, so the request waits for OneShotAttachListener.
        if (ViewHelper.isAttachedToWindow(view)) {
            ViewHelper.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new OneShotAttachListener());
        }
    }

    public static float sumParentOffsets(View view) {
        float f = 0.0f;
        ViewParent parent = view.getParent();
        while (true) {
            // Stops at the first parent that is not a View, including null, so a detached view
            // sums to 0.
            if (!(parent instanceof View)) {
                break;
            }
            f += ViewHelper.getOffset((View) parent);
            parent = parent.getParent();
        }
        return f;
    }

    /**
     * Mutable padding that an applier grows in place; the copy constructor gives each pass its
     * own.
     */
    public static final class InsetsPadding {
        public int bottom;
        public int left;
        public int right;
        public int top;

        public InsetsPadding(int i, int i2, int i3, int i4) {
            this.left = i;
            this.top = i2;
            this.right = i3;
            this.bottom = i4;
        }

        public InsetsPadding(InsetsPadding insetsPadding) {
            this.left = insetsPadding.left;
            this.top = insetsPadding.top;
            this.right = insetsPadding.right;
            this.bottom = insetsPadding.bottom;
        }
    }

    public interface InsetsApplier {
        WindowInsetsCompat apply(View view, WindowInsetsCompat windowInsetsCompat, InsetsPadding insetsPadding);
    }
}
