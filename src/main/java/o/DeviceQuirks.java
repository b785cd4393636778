/*
 * Flags one specific device model by matching the manufacturer and model build properties,
 * ignoring case.
 */
package o;

import android.os.Build;

public class DeviceQuirks implements Marker {
    static boolean isXiaomiM2101K7AG() {
        return "XIAOMI".equalsIgnoreCase(Build.MANUFACTURER) && "M2101K7AG".equalsIgnoreCase(Build.MODEL);
    }
}
