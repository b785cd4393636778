package o;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

final class LayoutChangeDetector {
    /**
     * Both sizes are MATCH_PARENT, and the static block zeroes every margin. The instance is
     * shared, so any change to it affects all users.
     */
    static final ViewGroup.MarginLayoutParams ZERO_MARGINS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    LinearLayoutManager layoutManager;

    LayoutChangeDetector(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    static {
        ZERO_MARGINS.setMargins(0, 0, 0, 0);
    }

    // True if the view or any of its descendants is running a layout-change animation.
    static boolean hasChangingLayout(View view) {
        // Views that are not ViewGroups have no LayoutTransition and return false. The search is
        // depth-first and stops at the first match.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (hasChangingLayout(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
