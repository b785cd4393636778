/*
 * Recomputes the frame period of the shared EdgeInsets and a shortened version of it whenever the
 * display changes, and clears both when there is no display.
 */
package o;

import android.view.Display;

public final class DisplayRefreshListener implements EdgeInsets.DisplayHelper.Listener {
    public final EdgeInsets edgeInsets;

    public DisplayRefreshListener(EdgeInsets edgeInsets) {
        this.edgeInsets = edgeInsets;
    }

    @Override
    public final void onDisplayChanged(Display display) {
        EdgeInsets edgeInsets = this.edgeInsets;
        if (display != null) {
            // For example, at 60 Hz the frame period is 16,666,666 ns, and 80% of that, 13,333,332
            // ns, becomes the reduced period.
            edgeInsets.reducedFramePeriodNs = (edgeInsets.framePeriodNs = (long) (1.0E9d / ((double) display.getRefreshRate()))) * 80L / 100L;
            return;
        }
        SetBrandingDialog.reportMissingDisplay();
        // Both periods get the same sentinel value, so later readers see them as unset together.
        edgeInsets.framePeriodNs = -9223372036854775807L;
        edgeInsets.reducedFramePeriodNs = -9223372036854775807L;
    }
}
