/*
 * Builds a network observer. When the ConnectivityManager service exists and ACCESS_NETWORK_STATE
 * is granted, it returns setMaxDuration built on that manager and the given listener; otherwise it
 * returns a dropChannelOperators instance. Every return path creates a new object, so callers
 * never receive null.
 */
package o;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

public final class NetworkObserverFactory {

    public static final getState create(
            Context context,
            getState.ProtoBufTypeBuilder listener,
            clampViewPositionHorizontal errorHandler
    ) {
        ConnectivityManager connectivityManager =
                getDayOfWeekMaxTextLength.getSystemService(context, ConnectivityManager.class);
        // Without the service or the ACCESS_NETWORK_STATE permission, fall back to dropChannelOperators.
        if (connectivityManager == null ||
                getDayOfWeekMaxTextLength.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
            return new dropChannelOperators();
        }
        // Building setMaxDuration may throw; the catch stops the exception from reaching the
        // caller, and control falls through to the fallback return at the end.
        try {
            return new setMaxDuration(connectivityManager, listener);
        } catch (Exception ex) {
            if (errorHandler != null) {
                new RuntimeException("Failed to register network observer.", ex);
            }
        }
        return new dropChannelOperators();
    }
}
