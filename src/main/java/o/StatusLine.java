/*
 * Reports level 2 and checks whether camera characteristics show hardware level 2 on SDK 21.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class StatusLine implements IconCompat {
    static boolean isLegacyHardware(CameraCharacteristicsReader characteristics) {
        Integer n = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing hardware level counts as not legacy.
        if (n == null) {
            return false;
        }
        // Both conditions are required, so level 2 on SDK 22 gives false.
        return n.intValue() == 2 && Build.VERSION.SDK_INT == 21;
    }

    @Override // o.IconCompat
    public int getLevel() {
        return 2;
    }
}
