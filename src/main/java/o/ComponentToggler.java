package o;

import android.content.ComponentName;
import android.content.Context;

public final class ComponentToggler {
    static {
        Logger.tagWithPrefix("PackageManagerHelper");
    }

    /**
     * Any exception is caught and not rethrown, so a caller gets no signal when the enabled state
     * could not be changed.
     */
    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        try {
            // 1 = enabled, 2 = disabled; last flag 1 = don't kill the app
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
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
