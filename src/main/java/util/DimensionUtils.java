package util;

import o.DeviceUtils;

/** Whole pixels for a size in dp, rounded as Android rounds layout sizes. */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int toPx(int dp) {
        return Math.round(DeviceUtils.dpToPx(dp));
    }

    public static int dpToPx(int dp) {
        return toPx(dp);
    }
}
