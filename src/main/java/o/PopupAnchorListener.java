/*
 * Keeps a popup window centered on an anchor point and inside a bounded area while its content is
 * laid out. On every layout change it works out a clamped position and moves the popup there. When
 * the size has changed, it also dismisses the popup and shows it again at that position over the
 * host fragment's view. The one-element shown array is state shared with the caller: it records
 * that the popup has been reshown once, so later reshows skip the animation.
 */
package o;

import android.graphics.PointF;
import android.view.View;

import com.pspdfkit.R;

public final class PopupAnchorListener implements View.OnLayoutChangeListener {
    private PointF anchorPoint;
    private AnchoredPopup holder;
    private int margin;
    private int maxHeight;
    private int maxWidth;
    private boolean[] shown;

    public PopupAnchorListener(AnchoredPopup holder, PointF anchorPoint, int margin, int maxWidth, int maxHeight, boolean[] shown) {
        this.holder = holder;
        this.anchorPoint = anchorPoint;
        this.margin = margin;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.shown = shown;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AnchoredPopup location = this.holder;
        PointF anchor = this.anchorPoint;
        int padding = this.margin;
        int maxX = this.maxWidth;
        int maxY = this.maxHeight;
        boolean[] shownState = this.shown;
        int width = right - left;
        int height = bottom - top;
        // Centers on the anchor, then clamps between the margin and maxWidth minus margin minus
        // width. With anchor x 50, width 200, margin 10 and maxWidth 1000: 50 minus 100 is -50,
        // min with 790 keeps -50, and max with 10 gives 10. A popup wider than the area also ends
        // at the margin.
        int x = Math.max(padding, Math.min(((int) anchor.x) - (width / 2), (maxX - padding) - width));
        int y = Math.max(padding, Math.min(((int) anchor.y) - (height / 2), (maxY - padding) - height));
        location.popupWindow.update(x, y, -1, -1, true);
        location.popupWindow.setAnimationStyle(R.style.PSPDFKit_Animation);
        // A change in either width or height triggers the reshow. The first reshow keeps the
        // animation style set just above; later ones clear it.
        if (oldRight - oldLeft != width || oldBottom - oldTop != height) {
            if (shownState[0]) {
                location.popupWindow.setAnimationStyle(0);
            }
            location.popupWindow.dismiss();
            location.popupWindow.showAtLocation(location.hostFragment.getView(), 0, x, y);
            shownState[0] = true;
        }
    }
}
