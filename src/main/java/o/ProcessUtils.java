/*
 * Decides whether the code runs in a chosen process by resolving the current process name and
 * comparing it with a configured name or the app's default process name. matchesProcess calls
 * currentProcessName, which uses the public API on API 28 and up. Below that it tries reflection
 * on ActivityThread, then a pid lookup through ActivityManager.
 */
package o;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {

    static {
        Diagnostics.register("ProcessUtils");
    }

    private ProcessUtils() {
    }

    public static boolean matchesProcess(final Context context, final ProcessConfig acquisitionSettings) {
        // Acquire current process name

        final String currentProcessName = currentProcessName(context);
        // A non-empty configured name takes precedence; an empty or null one falls back to the
        // application's default process name from its ApplicationInfo.
        if (!TextUtils.isEmpty(acquisitionSettings.processName)) {
            return TextUtils.equals(currentProcessName, acquisitionSettings.processName);
        }

        return TextUtils.equals(currentProcessName, context.getApplicationInfo().processName);
    }

    /**
     * Returns null if every strategy fails; matchesProcess then reports a mismatch, because
     * TextUtils.equals is true for null only when the other side is null too.
     */
    private static String currentProcessName(final Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }

        // Below API 28, read the process name through reflection

        Object processField = null;

        try {
            final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
            // API 18 and up expose a static currentProcessName; older releases need the
            // ActivityThread instance first, then its getProcessName.
            if (Build.VERSION.SDK_INT >= 18) {
                final Method currentProcessMethod = activityThreadClass.getDeclaredMethod("currentProcessName");
                currentProcessMethod.setAccessible(true);
                processField = currentProcessMethod.invoke(null);
            } else {
                final Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                currentActivityThreadMethod.setAccessible(true);
                final Method processNameMethod = activityThreadClass.getDeclaredMethod("getProcessName");
                processNameMethod.setAccessible(true);
                final Object activityThread = currentActivityThreadMethod.invoke(null);
                processField = processNameMethod.invoke(activityThread);
            }

            // A null or non-String result falls through to the pid lookup instead of returning.
            if (processField instanceof String) {
                return (String)processField;
            }
        } catch (final Throwable ex) {
            (new Throwable[1])[0] = ex;
            Diagnostics.logError();
        }

        // Otherwise look up the running process with the current pid

        final int currentPid = Process.myPid();
        // Scans running processes for the entry whose pid matches this one; a missing service or
        // an empty list yields null.
        final ActivityManager mgr = (ActivityManager)context.getSystemService("activity");
        if (mgr != null) {
            final List<ActivityManager.RunningAppProcessInfo> processes = mgr.getRunningAppProcesses();
            if (processes != null && !processes.isEmpty()) {
                for (final ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == currentPid) {
                        return process.processName;
                    }
                }
            }
        }

        return null;
    }
}
