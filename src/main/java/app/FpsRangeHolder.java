/*
 * Reads an optional FPS range quirk once and writes that range as the auto-exposure target FPS
 * option into capture request builders.
 */
package app;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

public class FpsRangeHolder {
    private final Range<Integer> fpsRange;

    public FpsRangeHolder(QuirkCollection quirks) {
        FpsRangeQuirk fpsRangeQuirk = quirks.get(FpsRangeQuirk.class);
        // Without the quirk the range stays null, and applyTo then leaves the builder unchanged.
        if (fpsRangeQuirk == null) {
            this.fpsRange = null;
        } else {
            this.fpsRange = fpsRangeQuirk.getFpsRange();
        }
    }

    public void applyTo(CaptureRequestConfig.Builder builder) {
        Range<Integer> range = this.fpsRange;
        if (range != null) {
            builder.options.insertOption(CaptureRequestConfig.createCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE), range);
        }
    }
}
