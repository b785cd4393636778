/*
 * Runs tasks one at a time, each on the executor given with it. A call made while idle dispatches
 * at once and sets isExecuting, and calls made while busy queue in first-in order. The tasks queue
 * and isExecuting are shared state guarded by lock. scheduleNext must be called after each task
 * ends so the queue drains and isExecuting is cleared.
 */
package core;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class SerialExecutor {
    private final Queue tasks = new ArrayDeque();
    private final AtomicReference pending = new AtomicReference();
    private final Object lock = new Object();
    private boolean isExecuting;

    public final void execute(final Executor executor, final Runnable r) {
        synchronized (lock) {
            if (isExecuting) {
                tasks.add(new QueuedTask(executor, r));
                return;
            } else {
                isExecuting = true;
            }
        }
        final Runnable scheduledRunnable = new SerialRunnable(this, r);
        try {
            executor.execute(scheduledRunnable);
        } catch (RejectedExecutionException e) {
            // A rejected first task is dropped, and the next queued one is tried so isExecuting
            // cannot stay set with nothing running.
            scheduleNext();
        }
    }

    final void scheduleNext() {
        // Queued tasks whose executor rejects them are skipped until one is accepted or the queue
        // empties, which resets isExecuting.
        while (true) {
            final QueuedTask next;
            synchronized (lock) {
                if (tasks.isEmpty()) {
                    isExecuting = false;
                    return;
                }
                next = (QueuedTask) tasks.remove();
            }
            final Executor executor = next.executor;
            final Runnable r = next.runnable;
            final Runnable serialTask = new SerialRunnable(this, r);
            try {
                executor.execute(serialTask);
                return;
            } catch (RejectedExecutionException e) {
                // Thrown by the executor; continue with next task
            }
        }
    }

    // Package-level access to the pending reference of the given executor
    static AtomicReference getPending(SerialExecutor serialExecutor) {
        return serialExecutor.pending;
    }
}
