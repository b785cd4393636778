/*
 * Delays every signal from an upstream source on a scheduler worker. Each subscription gets its
 * own worker. DelayObserver schedules onNext and onComplete after the fixed delay. It schedules
 * onError after the same delay when delayError is set, and at once otherwise. The error and
 * complete runnables dispose the worker after they signal, and isDisposed reads the worker's
 * state. Disposing from downstream cancels both the upstream and the worker.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class DelayOperator<T> extends UpstreamOperator<T, T> {
    private TimeUnit unit;
    private long delay;
    private TaskScheduler scheduler;
    private boolean delayError;

    public DelayOperator(UpstreamSource<T> upstream, long delay,
            TimeUnit timeUnit, TaskScheduler scheduler, boolean delayError) {
        super(upstream);
        this.delay = delay;
        this.unit = timeUnit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public final void subscribeActual(DownstreamObserver<? super T> observer) {
        // Without delayError the downstream is wrapped in SafeObserver. With delayError, signals
        // go to it directly.
        DownstreamObserver observerC = !this.delayError ?
                new SafeObserver<>(observer) : observer;
        // Each subscriber gets one worker. It carries all of that subscription's delayed signals
        // and is disposed on termination or cancellation.
        TaskScheduler.Worker schedulerWorker = scheduler.createWorker();
        source.subscribe(new DelayObserver<>(observerC, delay, unit,
                schedulerWorker, delayError));
    }

    static final class DelayObserver<T> implements DownstreamObserver<T>, Cancellable {
        private Cancellable upstream;
        final DownstreamObserver<? super T> downstream;
        private long delay;
        private TimeUnit unit;
        final TaskScheduler.Worker worker;
        private boolean delayError;

        DelayObserver(DownstreamObserver<? super T> downstream, long delay, TimeUnit timeUnit,
                TaskScheduler.Worker worker, boolean delayError) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = timeUnit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public final void onSubscribe(Cancellable disposable) {
            // DisposableHelper.validate accepts only when no upstream is set yet. A second
            // subscription is disposed by the helper and never forwarded.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Downstream gets this observer as its handle, so its dispose reaches both the
                // upstream and the worker.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            worker.schedule(new OnNextRunnable(t), delay, unit);
        }

        @Override
        public final void onError(Throwable error) {
            // Example: with a 100 ms delay and delayError false, the error is scheduled at 0 ms.
            // It can therefore run before values that are still waiting out their 100 ms.
            worker.schedule(new OnErrorRunnable(error), delayError ?
                    delay : 0L, unit);
        }

        @Override
        public final void onComplete() {
            worker.schedule(new OnCompleteRunnable(), delay, unit);
        }

        @Override
        public final void dispose() {
            // The upstream is cancelled first, so no new signals arrive to be scheduled, and then
            // the worker is disposed.
            this.upstream.dispose();
            this.worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            // The state comes from the worker, so it becomes true after an explicit dispose or
            // after a terminal runnable has run.
            return this.worker.isDisposed();
        }

        final class OnErrorRunnable implements Runnable {
            private final Throwable error;
            private DelayObserver<T> parent = DelayObserver.this;

            OnErrorRunnable(Throwable error) {
                this.error = error;
            }

            @Override
            public final void run() {
                try {
                    this.parent.downstream.onError(this.error);
                } finally {
                    // The finally block disposes the worker even if onError throws, which ends
                    // scheduling for this subscription.
                    this.parent.worker.dispose();
                }
            }
        }

        final class OnNextRunnable implements Runnable {
            private final T value;
            private DelayObserver<T> parent = DelayObserver.this;

            OnNextRunnable(T t) {
                this.value = t;
            }

            @Override
            public final void run() {
                // Nothing is disposed here, because more values or a terminal signal may still
                // follow.
                this.parent.downstream.onNext(this.value);
            }
        }

        final class OnCompleteRunnable implements Runnable {
            private DelayObserver<T> parent = DelayObserver.this;

            OnCompleteRunnable() {
            }

            @Override
            public final void run() {
                try {
                    this.parent.downstream.onComplete();
                } finally {
                    // As on the error path, completion releases the worker in a finally block.
                    this.parent.worker.dispose();
                }
            }
        }
    }
}
