/*
 * Lazily creates one shared Handler on the main looper with double-checked locking, so calls after
 * the first skip the lock.
 */
package o;

import androidx.core.os.HandlerCompat;
import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {
    private static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (MainHandlerHolder.class) {
            if (mainHandler == null) {
                // createAsync makes a handler whose messages are asynchronous, so main-thread sync
                // barriers don't hold them back.
                mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    private MainHandlerHolder() {
    }
}
