/*
 * Tells whether a camera is the back-facing one on one of the two listed Pixel 3a models, matching
 * the device model name without regard to case.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BackCameraDetector implements DeviceQuirk {
    private static final List<String> PIXEL_3A_MODELS = Arrays.asList("PIXEL 3A", "PIXEL 3A XL");

    /**
     * The model check runs first, so the camera characteristics are read only on a listed model.
     * Upper-casing with Locale.US keeps the match independent of the device locale.
     */
    static boolean isBackCamera(CameraCharacteristicsSource characteristics) {
        // LENS_FACING value 1 is the back-facing lens.
        return PIXEL_3A_MODELS.contains(Build.MODEL.toUpperCase(Locale.US)) && characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 1;
    }
}
