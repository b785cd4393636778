/*
 * Runs on each layout change and measures a LayoutController's container against its content,
 * leading, trailing and bar views to decide whether the controller should be compact. When the
 * compact flag flips, the new value is stored on the controller and a CompactModeRunnable is
 * posted. When the controller is not compact and the view's width changed, a RelayoutRunnable is
 * posted. Posting to the view moves that work to a later turn of the view's message queue instead
 * of running it inside the layout callback.
 */
package o;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final LayoutController state;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int horizontalPadding;
        int verticalPadding;
        boolean compact;
        int widthChanged;
        LayoutController state2 = this.state;
        int width = state2.container.getWidth();
        int paddingLeft = state2.container.getPaddingLeft();
        int paddingRight = state2.container.getPaddingRight();
        int height = state2.container.getHeight();
        int paddingBottom = state2.container.getPaddingBottom();
        int paddingTop = state2.container.getPaddingTop();
        int contentWidth = LayoutController.widthOf(state2.contentView);
        View contentView = state2.contentView;
        if (contentView != null) {
            horizontalPadding = contentView.getPaddingLeft() + state2.contentView.getPaddingRight();
        } else {
            horizontalPadding = 0;
        }
        int contentHeight = LayoutController.heightOf(state2.contentView);
        View contentView2 = state2.contentView;
        if (contentView2 != null) {
            verticalPadding = contentView2.getPaddingTop() + state2.contentView.getPaddingBottom();
        } else {
            verticalPadding = 0;
        }
        // The required width is the larger of the content width without its own padding and the
        // leading plus trailing widths. For example, content 300 with padding 20, leading 100 and
        // trailing 150 gives max(280, 250) = 280.
        int max = Math.max(contentWidth - horizontalPadding, LayoutController.widthOf(state2.leadingView) + LayoutController.widthOf(state2.trailingView));
        // The bar height is counted twice in the height check. For example, content 400 with no
        // padding and a bar of 50 needs more than 500 of inner height.
        int barHeight = LayoutController.heightOf(state2.barView);
        // Compact when the content does not fit inside the container's padded bounds
        if (width - paddingLeft - paddingRight > max && height - paddingBottom - paddingTop > (contentHeight - verticalPadding) + (barHeight << 1)) {
            compact = false;
        } else {
            compact = true;
        }
        // Work is posted only when the flag changes, so repeated layouts with the same result post
        // nothing.
        if (state2.compact != compact) {
            state2.compact = compact;
            view.post(new CompactModeRunnable(state2));
        }
        // Only the horizontal extent is compared, so a change in height alone leaves widthChanged
        // at 0.
        if (right - left != oldRight - oldLeft) {
            widthChanged = 1;
        } else {
            widthChanged = 0;
        }
        // This reads state2.compact after the update above, so the relayout decision uses the new
        // mode.
        if (!state2.compact && widthChanged != 0) {
            view.post(new RelayoutRunnable(state2));
        }
    }

    public LayoutChangeListener(LayoutController state2) {
        this.state = state2;
    }
}
