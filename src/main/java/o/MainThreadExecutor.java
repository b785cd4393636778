/*
 * Lazily creates one shared scheduled executor built on a handler for the main looper, and returns
 * that same instance on every later call.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;

final class MainThreadExecutor {
    private static volatile ScheduledExecutorService instance;

    private MainThreadExecutor() {
    }

    static ScheduledExecutorService getInstance() {
        ScheduledExecutorService scheduledExecutorService;
        // The volatile field lets this lock-free path see only a fully built instance; the second
        // check under the lock stops two racing threads from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
            }
            scheduledExecutorService = instance;
        }
        return scheduledExecutorService;
    }
}
