/*
 * Raises a floating thumbnail bar's stored bottom margin so the bar clears the mandatory
 * system-gesture area plus the above-navigation dimension. getMandatorySystemGestureInsets needs
 * Android 10 or newer. The listener changes the shared LayoutParams but never calls
 * setLayoutParams, so the new margin shows up only when those params are next laid out.
 */
package o;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.pspdfkit.R;

public final class MandatoryInsetsMarginListener implements View.OnApplyWindowInsetsListener {
    private ZenroVoContainer container;
    private FrameLayout.LayoutParams layoutParams;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int marginAboveNavigation = (int) container.getResources()
                .getDimension(R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation);
        // Only ever raises the margin, never lowers it.
        layoutParams.bottomMargin = Math.max(windowInsets.getMandatorySystemGestureInsets().bottom + marginAboveNavigation,
                layoutParams.bottomMargin);
        // With a gesture inset of 32, a dimension of 16 and an existing margin of 60, the margin
        // stays at 60. With an existing margin of 20 it becomes 48.
        return windowInsets;
    }

    public MandatoryInsetsMarginListener(ZenroVoContainer zenroVoContainer, FrameLayout.LayoutParams layoutParams) {
        this.container = zenroVoContainer;
        this.layoutParams = layoutParams;
    }
}
