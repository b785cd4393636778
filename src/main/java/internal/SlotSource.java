package internal;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Executor service that delegates all calls to a single scheduler thread. Periodic tasks hold
 * their target weakly and cancel themselves once it has been garbage collected.
 */
public final class SlotSource extends AbstractExecutorService {

    public static final SlotSource INSTANCE = new SlotSource();

    /**
     * One thread runs every task in turn, so a slow callback delays all other scheduled tasks.
     */
    private final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(ThreadFactories.TASK_SCHEDULER);

    /**
     * The constructor is private and INSTANCE is the only instance, so the hook is registered at
     * most once.
     */
    private SlotSource() {
        // Adding a shutdown hook fails if JVM shutdown is already in progress
        try {
            Runtime.getRuntime().addShutdownHook(
                new ShutdownHook(executor)
            );
        } catch (IllegalStateException ignored) {
        }
    }

    static final class ShutdownHook extends Thread {
        private final ScheduledExecutorService executor;

        private ShutdownHook(ScheduledExecutorService executor) {
            super("dd-exec-shutdown-hook");
            this.executor = executor;
        }

        @Override
        public final void run() {
            executor.shutdown();
            try {
                // Running tasks get up to five seconds to finish before termination is forced.
                if (!executor.awaitTermination(5L, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                // If the hook thread is interrupted while waiting, termination is forced at once.
                executor.shutdownNow();
            }
        }
    }

    /**
     * Runs the callback for the target at a fixed rate of one time unit, starting immediately.
     * Returns a no-op future if the executor is shut down or rejects the task.
     */
    public final <T> ScheduledFuture<?> schedule(Callback<T> callback, T target, TimeUnit unit, String name) {
        if (!INSTANCE.isShutdown()) {
            try {
                // With unit SECONDS the callback runs at 0 s, 1 s, 2 s and so on until cancelled.
                WeakTask<T> task = new WeakTask<>(callback, target);
                // The task starts without delay, so it may run before its future is assigned
                ScheduledFuture<?> scheduledFuture = executor.scheduleAtFixedRate(
                    task,
                        /*initial offset to start*/ 0L,
                        /*delay between executions*/ 1L,
                    unit
                );
                // A run before this write sees a null future and cannot cancel itself; a later run
                // can.
                task.future = scheduledFuture;
                return scheduledFuture;
            } catch (RejectedExecutionException ignored) {
            }
        }
        // Callers always get a non-null future, but this one runs nothing and cannot be cancelled.
        return new CompletedFuture(name);
    }

    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * Scheduled task that holds only a weak reference to its target: it passes the target to the
     * callback while it is still reachable, and cancels its own future once it has been collected.
     */
    static final class WeakTask<T> implements Runnable {
        /**
         * Volatile because it is written by the scheduling thread and read on the scheduler
         * thread.
         */
        volatile ScheduledFuture<?> future = null;
        private final WeakReference<T> target;
        private final Callback<T> callback;

        public WeakTask(Callback<T> callback, T target) {
            // Held weakly so being scheduled does not keep the target from being collected.
            this.target = new WeakReference<>(target);
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Read once into a local so the target stays reachable for the whole callback.
            T t = target.get();
            if (t != null) {
                callback.accept(t);
                return;
            }
            if (future != null) {
                // Passing false avoids interrupting the thread that is running this very task.
                future.cancel(false);
            }
        }
    }

    /** No-op future returned when a task could not be scheduled. */
    static final class CompletedFuture implements ScheduledFuture<Object> {
        private final String name;

        public CompletedFuture(String name) {
            this.name = name;
        }

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public final boolean isCancelled() {
            return false;
        }

        @Override
        public final boolean isDone() {
            return false;
        }

        @Override
        public final Object get() {
            return null;
        }

        @Override
        public final Object get(long timeout, TimeUnit unit) {
            return null;
        }

        @Override
        public final long getDelay(TimeUnit unit) {
            return 0L;
        }

        @Override
        public final int compareTo(Delayed other) {
            return 0;
        }
    }

    public interface Callback<T> {
        void accept(T target);
    }
}
