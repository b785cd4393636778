/*
 * Each subscription wraps the downstream observer in a SkipObserver holding its own copy of the
 * count, so separate subscribers skip independently. The observer forwards onSubscribe once the
 * upstream passes validation, counts down through the early items, then passes later items, errors
 * and completion straight through. dispose and isDisposed delegate to the stored upstream.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Drops the first {@code skipCount} items emitted by the source.
 */
public final class SkipObservable<T> extends UpstreamObservable<T, T> {
    private long skipCount;

    static final class SkipObserver<T> implements EventObserver<T>, DisposableResource {
        private EventObserver<? super T> downstream;
        private DisposableResource upstream;
        private long remaining;

        SkipObserver(EventObserver<? super T> observer, long count) {
            this.downstream = observer;
            this.remaining = count;
        }

        @Override
        public final void onSubscribe(DisposableResource disposable) {
            // validate rejects a second upstream when one is already stored, so downstream
            // receives onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // With a count of 2, items a, b and c deliver only c; a count of 0 forwards
            // everything.
            if (this.remaining != 0) {
                this.remaining--;
            } else {
                this.downstream.onNext(t);
            }
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }

    public SkipObservable(EventSource<T> eventSource, long count) {
        super(eventSource);
        this.skipCount = count;
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> observer) {
        // skipCount is read at subscribe time, so each new subscriber starts from the current
        // value.
        source.subscribe(new SkipObserver<>(observer, this.skipCount));
    }
}
