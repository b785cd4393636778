/*
 * Reports whether this app may post notifications. From API 24 it asks NotificationManager
 * directly. On API 19 to 23 it checks the post-notification app op through reflection for this
 * app's uid and package. Below API 19, and whenever reflection fails, it answers true.
 */
package app;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

public final class NotificationSettings {
    private static final Object enabledPackagesLock = new Object();
    private static Set<String> enabledPackages = new HashSet<>();
    private static final Object instanceLock = new Object();
    private final Context context;
    private final NotificationManager notificationManager;

    public static NotificationSettings from(Context context) {
        return new NotificationSettings(context);
    }

    private NotificationSettings(Context context) {
        this.context = context;
        // "notification" is the value of Context.NOTIFICATION_SERVICE; the manager is used only on
        // API 24 and above.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public final boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return this.notificationManager.areNotificationsEnabled();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before API 24 the post-notification app op is only reachable via reflection.
            AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService("appops");
            // The uid and package name identify this app to checkOpNoThrow; a mismatched pair
            // would check the wrong app.
            ApplicationInfo applicationInfo = this.context.getApplicationInfo();
            String packageName = this.context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                Class<?> cls = Class.forName(AppOpsManager.class.getName());
                // OP_POST_NOTIFICATION is a static field, so the argument to get is ignored.
                return ((Integer) cls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, Integer.valueOf(((Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(uid), packageName)).intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException ignored) {
                // Any reflective failure counts as enabled, so callers never receive an exception
                // from this path.
                return true;
            }
        }
        // Below KITKAT there is no app-op check, so notifications are assumed enabled.
        return true;
    }
}
