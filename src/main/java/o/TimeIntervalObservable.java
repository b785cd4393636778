/*
 * Wraps each upstream value with the time elapsed since the previous value, measured by the
 * scheduler's clock in the given unit. subscribeActual gives each subscriber its own
 * TimeIntervalObserver. That observer records the start time in onSubscribe and computes the
 * difference in onNext. Errors and completion pass straight through, and dispose and isDisposed
 * delegate to the upstream handle.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class TimeIntervalObservable<T> extends UpstreamObservable<T, TimedValue<T>> {
    private TaskScheduler scheduler;
    private TimeUnit unit;

    public TimeIntervalObservable(ValueSource<T> valueSource, TimeUnit timeUnit, TaskScheduler taskScheduler) {
        super(valueSource);
        this.scheduler = taskScheduler;
        this.unit = timeUnit;
    }

    @Override
    public void subscribeActual(StreamObserver<? super TimedValue<T>> observer) {
        // A new observer per subscription keeps lastTime separate for each subscriber.
        this.source.subscribe(new TimeIntervalObserver<>(observer, this.unit, this.scheduler));
    }

    static final class TimeIntervalObserver<T> implements StreamObserver<T>, CancelHandle {
        private long lastTime;
        private CancelHandle upstream;
        private StreamObserver<? super TimedValue<T>> downstream;
        private TaskScheduler scheduler;
        private TimeUnit unit;

        TimeIntervalObserver(StreamObserver<? super TimedValue<T>> observer, TimeUnit timeUnit, TaskScheduler taskScheduler) {
            this.downstream = observer;
            this.scheduler = taskScheduler;
            this.unit = timeUnit;
        }

        @Override
        public void onSubscribe(CancelHandle handle) {
            // DisposableHelper.validate accepts only the first handle; a repeated onSubscribe
            // disposes the new handle and is not forwarded.
            if (DisposableHelper.validate(this.upstream, handle)) {
                this.upstream = handle;
                // The start time is taken before the downstream is told, so the first interval is
                // measured from subscription.
                this.lastTime = this.scheduler.now(this.unit);
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Valid only after onSubscribe has set upstream; before that it is null.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            // For example, subscribing at 100 ms and receiving values at 150 and 400 emits
            // intervals of 50 and 250.
            long now = this.scheduler.now(this.unit);
            long previous = this.lastTime;
            this.lastTime = now;
            this.downstream.onNext(new TimedValue<>(t, now - previous, this.unit));
        }

        @Override
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }
    }
}
