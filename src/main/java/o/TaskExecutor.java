/*
 * Supplies two executors. One posts work to the Android main thread through a Handler. The other
 * routes execute calls through a SerialExecutor that wraps the disk executor passed in.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor implements ExecutorSource {

    /**
     * Bound to the main Looper, so posted commands run on the UI thread whichever thread posts
     * them.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public final void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
    private final SerialExecutor serialExecutor;

    public TaskExecutor(Executor diskExecutor) {
        this.serialExecutor = new SerialExecutor(diskExecutor);
    }

    @Override
    public final Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public final void execute(Runnable command) {
        // Every command goes through the same serialExecutor instance that getSerialExecutor
        // returns.
        serialExecutor.execute(command);
    }

    @Override
    public final SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }
}
