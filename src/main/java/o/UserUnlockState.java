/*
 * Reports whether the current user is unlocked, asking UserManager on API 24 and later.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class UserUnlockState {
    public static boolean isUnlocked(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return UserManagerApi24.isUnlocked(context);
        }
        // Below API 24 the user is always reported as unlocked.
        return true;
    }

    /**
     * Isolates the API 24 UserManager call behind the version check.
     */
    static class UserManagerApi24 {
        static boolean isUnlocked(final Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
