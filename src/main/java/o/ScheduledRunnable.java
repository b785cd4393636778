/*
 * Runs a task on an executor and, after each successful run, submits itself again, so the task
 * repeats until it is disposed. It keeps two atomic future slots: one is filled once through
 * setFirst, and the other is replaced by each resubmission. A shared sentinel future in a slot
 * marks disposal, and any future that arrives after that is cancelled rather than stored. If the
 * task throws, the error is reported and no resubmission follows, so the cycle ends.
 */
package o;

import common.ErrorReporter;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class ScheduledRunnable implements Callable, DisposableResource {
    /**
     * Sentinel that dispose stores in both slots; disposal is detected by identity comparison with
     * it.
     */
    private static FutureTask<Void> finished = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    private Thread runner;
    private Runnable task;
    private AtomicReference<Future<?>> sequential;
    private AtomicReference<Future<?>> parent;
    private ExecutorService executor;

    @Override
    public final Object call() throws Exception {
        Thread currentThread = Thread.currentThread();
        this.runner = currentThread;
        try {
            this.task.run();
            Future submit = this.executor.submit(this);
            Future future;
            // The compare-and-set loop retries if the slot changed between get and set, so a
            // concurrent dispose is never overwritten.
            do {
                future = (Future) this.parent.get();
                if (future == finished) {
                    // Here runner is the current thread, so the freshly submitted run is cancelled
                    // without interruption.
                    submit.cancel(this.runner != Thread.currentThread());
                    break;
                }
            } while (!this.parent.compareAndSet(future, submit));
            this.runner = null;
            return null;
        } catch (Throwable th) {
            this.runner = null;
            ErrorReporter.report(th);
            return null;
        }
    }

    ScheduledRunnable(Runnable runnable, ExecutorService executorService) {
        this.task = runnable;
        this.sequential = new AtomicReference<>();
        this.parent = new AtomicReference<>();
        this.executor = executorService;
    }

    @Override
    public final void dispose() {
        // Because of getAndSet, only the first dispose finds a real future to cancel; later calls
        // find the sentinel and do nothing.
        Future andSet = (Future) this.sequential.getAndSet(finished);
        if (!(andSet == null || andSet == finished)) {
            andSet.cancel(this.runner != Thread.currentThread());
        }
        Future andSet2 = (Future) this.parent.getAndSet(finished);
        if (andSet2 != null && andSet2 != finished) {
            andSet2.cancel(this.runner != Thread.currentThread());
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.sequential.get() == finished;
    }

    /**
     * Stores the first future unless already disposed, in which case that future is cancelled at
     * once.
     */
    final void setFirst(Future<?> future) {
        Future future2;
        do {
            future2 = (Future) this.sequential.get();
            if (future2 == finished) {
                future.cancel(this.runner != Thread.currentThread());
                return;
            }
        } while (!this.sequential.compareAndSet(future2, future));
    }
}
