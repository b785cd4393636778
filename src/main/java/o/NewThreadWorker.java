/*
 * A scheduler worker backed by its own ScheduledExecutorService, built from the given thread
 * factory. A task runs at once when its delay is zero or negative, and after the delay otherwise.
 * When the executor rejects a task, the error goes to the global reporter instead of being thrown.
 * scheduleActual can register a task with a parent tracker, while the direct and periodic variants
 * return task handles without one. dispose shuts the executor down, and after that the schedule
 * methods return an empty disposable.
 */
package o;

import common.ErrorReporter;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class NewThreadWorker extends TaskScheduler.Worker {
    public final ScheduledExecutorService executor;
    /**
     * Volatile, so a dispose on one thread is seen by schedule calls on other threads.
     */
    public volatile boolean disposed;

    public NewThreadWorker(ThreadFactory threadFactory) {
        this.executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Cancellable schedule(Runnable run) {
        // The unit is null, but it goes unused: a zero delay takes the submit path.
        return schedule(run, 0L, null);
    }

    @Override
    public Cancellable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleActual(run, delay, unit, null);
    }

    public final Cancellable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Preconditions.requireNonNull(run, "run is null");
        ScheduledDirectTask task = new ScheduledDirectTask(run);
        try {
            Future<?> f;
            if (delay <= 0L) {
                f = this.executor.submit(task);
            } else {
                f = this.executor.schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException e) {
            // After shutdown the executor rejects new work, and this path returns an empty
            // disposable instead of throwing.
            ErrorReporter.report(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    public final Cancellable schedulePeriodicDirect(Runnable run, long initialDelay,
            long period, TimeUnit unit) {
        Preconditions.requireNonNull(run, "run is null");
        // A non-positive period means the task is not scheduled at a fixed rate. Instead an
        // ExecutorTask that holds the executor handles it.
        if (period <= 0L) {
            ExecutorTask task =
                    new ExecutorTask(run, this.executor);
            try {
                Future<?> f;
                if (initialDelay <= 0L) {
                    f = this.executor.submit(task);
                } else {
                    f = this.executor.schedule(task, initialDelay, unit);
                }
                task.setFuture(f);
                return task;
            } catch (RejectedExecutionException ex) {
                ErrorReporter.report(ex);
                return EmptyDisposable.INSTANCE;
            }
        }
        ScheduledDirectPeriodicTask task = new ScheduledDirectPeriodicTask(run);
        try {
            // At a fixed rate, runs start after initialDelay and then every period, measured
            // between start times.
            Future<?> f = this.executor.scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException e) {
            ErrorReporter.report(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    public final ScheduledRunnable scheduleActual(Runnable run, long delay, TimeUnit unit,
            TaskTracker parent) {
        Preconditions.requireNonNull(run, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(run, parent);
        // If the parent refuses the task, it is returned without ever being submitted.
        if (parent != null && !parent.add(task)) {
            return task;
        }
        try {
            Future<?> f;
            if (delay <= 0L) {
                f = executor.submit((Callable<Object>) task);
            } else {
                f = executor.schedule((Callable<Object>) task, delay, unit);
            }
            // The future is stored on the task so that the task's own disposal can reach the
            // executor's run.
            task.setFuture(f);
        } catch (RejectedExecutionException e) {
            // A rejected task is removed from the parent, so the parent does not keep a task that
            // will never run.
            if (parent != null) {
                parent.remove(task);
            }
            ErrorReporter.report(e);
        }

        return task;
    }

    @Override
    public void dispose() {
        // Once the flag is set, later dispose calls do nothing.
        if (!disposed) {
            disposed = true;
            // shutdownNow halts queued tasks and tries to stop running ones by interrupting them.
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
