/*
 * ResultMatcher that holds a CaptureFilters.Checks instance and decides matchesResult through the
 * static CaptureFilters.Checks.matches.
 */
package o;

import android.hardware.camera2.TotalCaptureResult;

public final class matchesResult implements CaptureFilters.Predicates.ResultMatcher {

    public final CaptureFilters.Checks checks;

    public matchesResult(CaptureFilters.Checks checks) {
        this.checks = checks;
    }

    @Override
    public final boolean matchesResult(TotalCaptureResult totalCaptureResult) {
        // The static call receives only the capture result.
        return CaptureFilters.Checks.matches(totalCaptureResult);
    }
}
