package o;

import androidx.core.view.ViewCompat;
import android.view.View;

final class ViewOffsetHelper {
    int layoutTop;
    int targetTop;
    int layoutLeft;
    private int targetLeft;
    boolean verticalEnabled = true;
    private boolean horizontalEnabled = true;
    final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    // Shifts the view so that it ends up at the target offsets from its layout position
    final void applyOffsets() {
        View view = this.view;
        // Moves only by the gap between the current and target offsets. For example, layoutTop 10,
        // current top 14 and targetTop 6 give a shift of 6 - 4 = 2.
        ViewCompat.offsetTopAndBottom(view, this.targetTop - (view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(view, this.targetLeft - (view.getLeft() - this.layoutLeft));
    }
}
