/*
 * Operator that ignores the values of its upstream source and emits a single Long, the number of
 * items seen, when the upstream completes. Each subscription gets a fresh CountObserver, so counts
 * are never shared. Errors pass through and no count is emitted.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public final class VideoOutputSourceState<T> extends UpstreamObservable<T, java.lang.Long> {
    @Override
    public final void subscribeActual(EventObserver<? super java.lang.Long> observer) {
        this.source.subscribe(new CountObserver(observer));
    }

    // Counts the upstream items and emits the count when the upstream completes.
    static final class CountObserver implements DisposableResource, EventObserver<Object> {
        private long count;
        private EventObserver<? super java.lang.Long> downstream;
        private DisposableResource upstream;

        CountObserver(EventObserver<? super java.lang.Long> observer) {
            this.downstream = observer;
        }

        @Override
        public final void dispose() {
            // dispose and isDisposed delegate to the upstream, which onSubscribe must have set
            // first.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(DisposableResource disposable) {
            // validate accepts the disposable only while no upstream is held, so the downstream's
            // onSubscribe runs at most once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(Object value) {
            this.count++;
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            // Three onNext calls followed by onComplete emit 3 and then complete; an empty source
            // emits 0.
            this.downstream.onNext(java.lang.Long.valueOf(this.count));
            this.downstream.onComplete();
        }
    }

    public VideoOutputSourceState(EventSource<T> source) {
        super(source);
    }
}
