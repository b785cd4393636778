/*
 * Rebalances toolbar items between a primary container and an overflow container. Each run first
 * moves every overflowed item back and hides the overflow button, then sums the widths the primary
 * items need; if they exceed the content width, the button is shown and leading items move to the
 * overflow until the rest fit, otherwise a visible indicator is animated in.
 */
package o;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class OverflowRunnable implements Runnable {

    public final OverflowToolbar toolbar;

    public OverflowRunnable(OverflowToolbar activity) {
        toolbar = activity;
    }

    @Override
    public final void run() {
        OverflowToolbar view = toolbar;
        if (view.primaryContainer == null || view.secondaryContainer == null) {
            return;
        }

        int availableWidth = view.contentView.getWidth()
                - view.contentView.getPaddingLeft()
                - view.contentView.getPaddingRight();

        // Move items back from the overflow container, keeping its last child there.
        while (view.secondaryContainer.getChildCount() > 1) {
            // Taking the second-to-last child each time and inserting it at position 0 keeps the
            // items' order: overflow [A, B, last] puts B first, then A before it.
            final int view2Position = view.secondaryContainer.getChildCount() - 2;
            final View view2 = view.secondaryContainer.getChildAt(view2Position);
            view.secondaryContainer.removeViewAt(view2Position);
            view.primaryContainer.addView(view2, 0);
        }

        // Hide the overflow button.
        if (view.overflowButton != null) {
            view.overflowButton.setVisibility(View.GONE);
        }

        View view3;
        int requiredWidth = OverflowToolbar.measureWidth(view.fixedView);
        final int childCount = view.primaryContainer.getChildCount() - 1; // skip last button
        for (int i = 0; i < childCount; i++) {
            view3 = view.primaryContainer.getChildAt(i);
            requiredWidth += OverflowToolbar.measureWidth(view3);
        }
        if (requiredWidth > availableWidth) {
            if (view.overflowButton != null) {
                view.overflowButton.setVisibility(View.VISIBLE);
                // For overflow button width
                requiredWidth += OverflowToolbar.measureWidth(view.overflowButton);
            }

            List<View> queue = new ArrayList<>();
            // Leading items are taken off one at a time until the remaining width fits. Example:
            // available 300 and required 380 with children 50 and 40 wide stops after two, at 290.
            for (int i = 0; i < childCount; i++) {
                final View child = view.primaryContainer.getChildAt(i);
                requiredWidth -= OverflowToolbar.measureWidth(child);
                queue.add(child);
                if (requiredWidth <= availableWidth) {
                    break;
                }
            }

            if (!queue.isEmpty()) {
                // Moves view to the overflow toolbar container
                view.primaryContainer.removeViews(0, queue.size());
                for (int i = 0; i < queue.size(); i++) {
                    final int toolbarSecondarySize = view.secondaryContainer.getChildCount();
                    // Inserting before the overflow's last child keeps that child last and the
                    // moved items in their order.
                    view.secondaryContainer.addView(queue.get(i), toolbarSecondarySize - 1);
                }
            }
        } else {
            // Starts the show animation only when the indicator is visible and the animation is
            // not already running, cancelling any hide first.
            if (view.indicatorView != null
                    && view.indicatorView.getVisibility() == View.VISIBLE
                    && !view.showAnimator.isStarted()) {
                view.hideAnimator.cancel();
                view.showAnimator.start();
            }
        }
    }

}
