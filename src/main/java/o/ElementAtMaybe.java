/*
 * Adapts an ObservableSource into a Maybe that succeeds with the item at a zero-based index, or
 * completes empty if the source ends first. Each subscription wraps the downstream in an
 * ElementAtObserver, which counts items and cancels the source once the target arrives;
 * fuseToObservable instead builds an ObservableElementAt over the same source and index.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ElementAtMaybe<T> extends Maybe<T> implements FuseToObservable<T> {
    private ObservableSource<T> source;
    private long index;

    public ElementAtMaybe(ObservableSource<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new ElementAtObserver<>(observer, this.index));
    }

    @Override
    public final Observable<T> fuseToObservable() {
        return new ObservableElementAt<>(this.source, this.index, null, false);
    }

    static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        private Disposable upstream;
        private boolean done;
        private long count;
        private MaybeObserver<? super T> downstream;
        private long index;

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate rejects a second subscription, so upstream is set once and the downstream
            // receives this object as its disposable.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onNext(T value) {
            if (!this.done) {
                long _count = this.count;
                // count holds how many items came before this one: with index 2, items a and b
                // raise it to 2, and c is emitted.
                if (_count == this.index) {
                    this.done = true;
                    // Disposing before onSuccess stops further items, and done makes any that
                    // still arrive, and any completion, be ignored.
                    this.upstream.dispose();
                    this.downstream.onSuccess(value);
                } else {
                    this.count = _count + 1L;
                }
            }
        }

        @Override
        public final void onError(Throwable error) {
            // After a terminal event the downstream gets no second one, so the error is reported
            // to RxJavaPlugins instead.
            if (this.done) {
                RxJavaPlugins.onError(error);
            } else {
                this.done = true;
                this.downstream.onError(error);
            }
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        ElementAtObserver(MaybeObserver<? super T> downstream, long index) {
            this.downstream = downstream;
            this.index = index;
        }
    }
}
