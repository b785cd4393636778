/*
 * Reports whether Build.BRAND and Build.MODEL match fixed strings, ignoring case.
 */
package o;

import android.os.Build;

public class DeviceChecks implements IconCompat {
    static boolean matchesDevice() {
        return isHuaweiMha();
    }

    public static boolean isHuaweiMha() {
        return "Huawei".equalsIgnoreCase(Build.BRAND) && "mha-l29".equalsIgnoreCase(Build.MODEL);
    }
}
