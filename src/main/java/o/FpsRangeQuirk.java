/*
 * Picks a preferred auto-exposure frame-rate range from camera characteristics when the quirk
 * object is built, and exposes it afterwards. The constructor normalizes each advertised range and
 * keeps only those whose upper bound is 30. It stores the one that starts lowest, or null if none
 * qualifies. A static check reports whether the camera is at the legacy hardware level.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class FpsRangeQuirk
implements Marker {
    private final Range<Integer> fpsRange;

    // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY.
    static boolean isLegacy(CameraCharacteristicsWrapper cameraCharacteristicsWrapper) {
        Integer n = (Integer)cameraCharacteristicsWrapper.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing value counts as not legacy; the null check guards the unboxing.
        return n != null && n == 2;
    }

    public Range<Integer> getFpsRange() {
        return this.fpsRange;
    }

    public FpsRangeQuirk(CameraCharacteristicsWrapper characteristics) {
        this.fpsRange = this.selectBestFpsRange(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }

    // Picks the range with an upper bound of 30 and the lowest lower bound.
    private Range<Integer> selectBestFpsRange(Range<Integer>[] rangeArray) {
        // With no advertised ranges, the stored range stays null.
        if (rangeArray == null || rangeArray.length == 0) {
            return null;
        }
        Range<Integer> range = null;
        int n = rangeArray.length;
        int n2 = 0;
        while (n2 < n) {
            Range<Integer> range2 = this.normalizeFpsRange(rangeArray[n2]);
            Range<Integer> range3 = range;
            // The comparison happens after normalization, so a range reported as 15000..30000
            // qualifies as 15..30.
            if (range2.getUpper() == 30) {
                range3 = range;
                if (range == null) {
                    range3 = range2;
                } else {
                    range3 = range;
                    // Strictly less, so among ties the first one seen is kept. Example: 15..30,
                    // 7..30, 30..30 gives 7..30.
                    if (range2.getLower() < range.getLower()) {
                        range3 = range2;
                    }
                }
            }
            ++n2;
            range = range3;
        }
        return range;
    }

    // Bounds of 1000 or more are scaled down by 1000.
    private Range<Integer> normalizeFpsRange(Range<Integer> range) {
        int n = range.getUpper();
        int n2 = range.getLower();
        // Each bound is scaled on its own with integer division, so 7500..30000 becomes 7..30,
        // while 24..30 stays as it is.
        int n3 = range.getUpper() < 1000 ? n : range.getUpper() / 1000;
        if (range.getLower() < 1000) {
            n = n2;
        } else {
            n = range.getLower();
            n /= 1000;
        }
        return new Range<Integer>(n, n3);
    }
}
