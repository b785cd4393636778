/*
 * Reports whether the running device's API level is 22 or lower.
 */
package o;

import android.os.Build;

public class LegacyVersionCheck implements IconCompat {
    static boolean isLollipopMr1OrBelow() {
        return Build.VERSION.SDK_INT <= 22;
    }
}
