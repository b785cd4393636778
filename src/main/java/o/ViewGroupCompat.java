/*
 * Wraps ViewGroup layout-mode and transition-group queries so they work across Android versions.
 * The nested Api18Impl and Api21Impl classes keep direct calls to newer platform methods in their
 * own classes, and the public methods reach them only after checking Build.VERSION.SDK_INT.
 */
package o;

import androidx.core.view.ViewCompat;
import android.os.Build;
import android.view.ViewGroup;

import androidx.core.R;

public final class ViewGroupCompat {
    /**
     * Returns the platform layout mode on API 18 and later, and 0 on older versions.
     */
    public static int getLayoutModeCompat(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return Api18Impl.getLayoutMode(viewGroup);
        }
        return 0;
    }

    static class Api18Impl {
        static int getLayoutMode(ViewGroup viewGroup) {
            return viewGroup.getLayoutMode();
        }

        static void setLayoutMode(ViewGroup viewGroup, int i) {
            viewGroup.setLayoutMode(i);
        }
    }

    /**
     * Uses the platform value on API 21 and later. Before that, a group counts as a transition
     * group if its tag_transition_group tag is true, if it has a background, or if it has a
     * transition name; it is false only when none of these hold.
     */
    public static boolean isTransitionGroupCompat(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Api21Impl.isTransitionGroup(viewGroup);
        }
        Boolean bool = (Boolean) viewGroup.getTag(R.id.tag_transition_group);
        return ((bool == null || !bool.booleanValue()) && viewGroup.getBackground() == null && ViewCompat.getTransitionName(viewGroup) == null) ? false : true;
    }

    static class Api21Impl {
        static void setTransitionGroup(ViewGroup viewGroup, boolean transitionGroup) {
            viewGroup.setTransitionGroup(transitionGroup);
        }

        static boolean isTransitionGroup(ViewGroup viewGroup) {
            return viewGroup.isTransitionGroup();
        }

        static int getNestedScrollAxes(ViewGroup viewGroup) {
            return viewGroup.getNestedScrollAxes();
        }
    }
}
