/*
 * Enables or disables one of the app's components by class through PackageManager without killing
 * the app; any exception from the call is caught and not rethrown to the caller.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ComponentToggler {
    static {
        Logger.tagWithPrefix("PackageManagerHelper");
    }

    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        try {
            // true maps to COMPONENT_ENABLED_STATE_ENABLED and false to
            // COMPONENT_ENABLED_STATE_DISABLED.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Logger.get();
            cls.getName();
        } catch (Exception e) {
            Logger.get();
            cls.getName();
            Throwable[] logArgs = new Throwable[1];
            logArgs[0] = e;
        }
    }
}
