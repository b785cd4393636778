/*
 * Relays items downstream until one satisfies the predicate; that item is still emitted, then
 * upstream is disposed and downstream completes. FilterObserver's done flag ensures only one
 * terminal event reaches downstream. Disposal and isDisposed are delegated to the upstream handle
 * received in onSubscribe.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

public final class TakeUntilMatchObservable<T> extends UpstreamObservable<T, T> {
    private ItemPredicate<? super T> predicate;

    public TakeUntilMatchObservable(ItemSource<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(ItemObserver<? super T> observer) {
        source.subscribe(new FilterObserver<>(observer, this.predicate));
    }

    static final class FilterObserver<T> implements ItemObserver<T>, DisposableHandle {
        private boolean done;
        private ItemObserver<? super T> downstream;
        private ItemPredicate<? super T> predicate;
        private DisposableHandle upstream;

        FilterObserver(ItemObserver<? super T> downstream, ItemPredicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override // ItemObserver
        public final void onSubscribe(DisposableHandle d) {
            // validate rejects a second subscription while one is already held, so downstream is
            // told of only one.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // DisposableHandle
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override // DisposableHandle
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // ItemObserver
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            // The matching item is still delivered before completing.
            this.downstream.onNext(t);
            try {
                // A non-matching item leaves the stream running.
                if (!this.predicate.test(t)) {
                    return;
                }
            } catch (Throwable error) {
                // Fatal errors are rethrown; any other predicate failure disposes upstream and
                // ends the stream through onError, which sets done.
                Errors.throwIfFatal(error);
                this.upstream.dispose();
                onError(error);
                return;
            }
            // done is set before disposal so that signals arriving afterwards from upstream are
            // ignored.
            this.done = true;
            this.upstream.dispose();
            this.downstream.onComplete();
        }

        @Override // ItemObserver
        public final void onError(Throwable error) {
            if (this.done) {
                // An error after termination cannot reach downstream, so it is passed to
                // ErrorReporter instead of being lost.
                ErrorReporter.reportUndeliverable(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override // ItemObserver
        public final void onComplete() {
            // A completion after a match or error is ignored.
            if (this.done) {
                return;
            }
            this.done = true;
            this.downstream.onComplete();
        }
    }
}
