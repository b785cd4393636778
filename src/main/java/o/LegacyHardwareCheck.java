package o;

import android.hardware.camera2.CameraCharacteristics;

/** Helper class to determine if legacy camera with limited capabilities is used */
public class LegacyHardwareCheck implements IconCompat {

    /** Return true if HW level indicates legacy support */
    static boolean isLegacyHardware(final CameraCharacteristicsHolder characteristics) {
        // A missing hardware level counts as not legacy. The null check also keeps a null Integer
        // from being unboxed.
        final Integer level = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
