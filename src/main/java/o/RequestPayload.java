package o;

import android.os.Build;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class RequestPayload implements IconCompat {
    private static final Set<Pair<String, String>> blockedDevices = new HashSet(Arrays.asList(new Pair[]{new Pair("", "lemp")}));

    // Matches the lower-cased manufacturer and model of this device against the list.
    static boolean isBlockedDevice() {
        return blockedDevices.contains(new Pair(Build.MANUFACTURER.toLowerCase(Locale.US), Build.MODEL.toLowerCase(Locale.US)));
    }
}
