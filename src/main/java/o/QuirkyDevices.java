package o;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class QuirkyDevices implements ArchiveListener {

    private static final Set<String> DEVICES;

    static {
        String[] arr = {"heroqltevzw", "heroqltetmo"};
        DEVICES = new HashSet<>(Arrays.asList(arr));
    }

    /**
     * Returns whether the current device is one of the listed devices.
     *
     * @return True if the current device is a quirky device.
     */
    static boolean isAffected(NpeThrower _this) {
        // Lowercasing with Locale.US keeps the comparison the same whatever the device's default
        // locale is.
        return DEVICES.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
