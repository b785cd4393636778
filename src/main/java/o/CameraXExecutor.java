/*
 * Process-wide executor that hands every task to a fixed pool of two threads. getInstance creates
 * the one shared instance lazily on first use.
 */
package o;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CameraXExecutor implements Executor {
    private static volatile Executor INSTANCE = null;
    private final ExecutorService executor;

    /**
     * The volatile field makes a fully built instance visible to other threads. The second null
     * check inside the lock stops two threads from each creating an instance.
     */
    static Executor getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        } else {
            synchronized(CameraXExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CameraXExecutor();
                }
            }

            return INSTANCE;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    CameraXExecutor() {
        this.executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(0);

            @Override
            public final Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                // Threads are numbered from 0 in creation order, and Locale.US keeps the digits
                // ASCII whatever the default locale is.
                thread.setName(String.format(Locale.US, "CameraX-camerax_io_%d", this.threadCount.getAndIncrement()));
                return thread;
            }
        });
    }
}
