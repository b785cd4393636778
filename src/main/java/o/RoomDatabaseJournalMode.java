/*
 * Device check that is true only for a Google-branded Nexus 4 below SDK 23; getType returns the
 * constant 2.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

public class RoomDatabaseJournalMode implements IconCompat {
    private static final java.util.List<String> blockedModels = Arrays.asList(new String[]{"NEXUS 4"});

    static boolean isGoogleNexus4Legacy() {
        // The brand is matched ignoring case, and the model is upper-cased with Locale.US to match
        // the list entry.
        return "GOOGLE".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 23 && blockedModels.contains(Build.MODEL.toUpperCase(Locale.US));
    }

    public int getType() {
        return 2;
    }
}
