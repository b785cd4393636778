/*
 * Turns a multi-item stream into an optional single value. ValueObserver keeps only the latest
 * item and on completion hands it to onSuccess, or completes empty if no item came. An error drops
 * any held item and passes the error on. The observer also serves as the downstream's disposable:
 * disposing it disposes upstream and marks it as disposed.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SourceWrapper<T> extends OptionalValueSource<T> {
    private StreamSource<T> source;

    public SourceWrapper(StreamSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(OptionalValueObserver<? super T> valueObserver) {
        this.source.subscribe(new ValueObserver<>(valueObserver));
    }

    static final class ValueObserver<T> implements StreamObserver<T>, DisposableResource {
        private T value;
        private OptionalValueObserver<? super T> downstream;
        private DisposableResource upstream;

        ValueObserver(OptionalValueObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public final void onSubscribe(DisposableResource d) {
            // validate rejects a second subscription, so only the first upstream is stored and
            // announced downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            // Each item overwrites the one before it: for items A, B, C and then completion, only
            // C reaches onSuccess.
            this.value = value;
        }

        @Override
        public final void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            this.value = null;
            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            // Marked disposed before any signal, so isDisposed reports true from then on.
            this.upstream = DisposableHelper.DISPOSED;
            T v = this.value;
            if (v != null) {
                // Cleared before delivery so the observer holds no reference to the value
                // afterwards.
                this.value = null;
                this.downstream.onSuccess(v);
                return;
            }
            this.downstream.onComplete();
        }
    }
}
