package common;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

/**
 * Each method picks an AppOpsManager call by SDK level. Newer calls are reached only behind a
 * matching version check.
 */
public final class AppOpsCompat {

    /**
     * See {@link android.app.AppOpsManager#permissionToOp(String)}
     *
     * @param permission The permission to convert
     * @return The corresponding op, or null before API 23
     */
    public static String permissionToOp(String permission) {
        // permissionToOp exists only from API 23. Callers must handle null on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23.permissionToOp(permission);
        }
        return null;
    }

    /**
     * See {@link android.app.AppOpsManager#noteProxyOpNoThrow(String, String)}.
     *
     * @param op                 The op to note.
     * @param proxiedPackageName The package the op is noted for.
     * @return The mode of the op, or {@link AppOpsManager#MODE_IGNORED} before API 23
     */
    public static int noteOpNoThrow(Context context, String op, String proxiedPackageName) {
        // Before API 23 the op is reported as ignored, not allowed, so callers fail closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23.noteProxyOpSafe(Api23.getService(context, AppOpsManager.class), op, proxiedPackageName);
        }
        return AppOpsManager.MODE_IGNORED;
    }

    /**
     * See {@link android.app.AppOpsManager#checkOpNoThrow(String, int, String)}.
     *
     * @param op          The op to check.
     * @param calledUid   The uid checked together with this context's op package name.
     * @param packageName Package name checked together with the calling uid.
     * @return The first mode that is not {@link AppOpsManager#MODE_ALLOWED}, else the mode of the second check
     */
    public static int checkOp(Context context, int calledUid, String op,
        String packageName) {
        // Both checks must return MODE_ALLOWED for an allowed result. The first checks the binder
        // calling uid against packageName. The second checks calledUid against this context's op
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager manager = Api29.getAppOpsManager(context);
            int result = Api29.checkOpSafe(manager, op, Binder.getCallingUid(), packageName);
            if (result != AppOpsManager.MODE_ALLOWED) {
                // The calling uid is not allowed for the given package
                return result;
            } else {
                // Check the given uid against this context's op package
                return Api29.checkOpSafe(manager, op, calledUid, Api29.getOpPackageName(context));
            }
        }
        // Below API 29 a proxy op is noted for packageName instead of checked. calledUid plays no
        // part on this path.
        return noteOpNoThrow(context, op, packageName);
    }

    static class Api29 {

        static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        static int checkOpSafe(AppOpsManager manager, String opType, int callerUid, String packageName) {
            // A missing manager yields MODE_IGNORED, which checkOp then returns from its first
            // check.
            return manager == null ? AppOpsManager.MODE_IGNORED : manager.checkOpNoThrow(opType, callerUid, packageName);
        }

        static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }

    }

    static class Api23 {

        static String permissionToOp(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }

        static <T> T getService(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        static int noteProxyOpThrowing(AppOpsManager appOps, String op, String proxiedPackageName) {
            return appOps.noteProxyOp(op, proxiedPackageName);
        }

        static int noteProxyOpSafe(AppOpsManager appOps, String op, String proxiedPackageName) {
            return appOps.noteProxyOpNoThrow(op, proxiedPackageName);
        }
    }

}
