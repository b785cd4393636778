/*
 * Provides one process-wide executor that hands every task to a single maximum-priority worker
 * thread with a fixed CameraX name. The instance is created lazily under a class lock and reused
 * by later calls.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class SingleThreadExecutor implements Executor {
    /**
     * A single worker runs tasks one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            // A fresh thread is made whenever the single-thread executor needs a worker, including
            // when a task's exception ends the previous one.
            Thread thread = new Thread(runnable);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.setName("CameraX-camerax_high_priority");
            return thread;
        }
    });
    private static volatile Executor instance;

    static Executor getInstance() {
        Executor result;
        // The volatile read lets callers skip the lock once the instance exists; the second check
        // under the lock keeps racing threads from creating two.
        if (instance != null) {
            return instance;
        }
        synchronized (SingleThreadExecutor.class) {
            if (instance == null) {
                instance = new SingleThreadExecutor();
            }
            result = instance;
        }
        return result;
    }

    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
