/*
 * Checks whether the caller runs on the main looper's thread by comparing Thread objects by
 * identity, and can throw IllegalStateException when it does not.
 */
package app;

import android.os.Looper;

public final class ThreadUtils {

    public static void ensureMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
