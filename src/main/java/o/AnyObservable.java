/*
 * Emits true as soon as any upstream item passes the predicate, or false when the upstream
 * completes without a match. subscribeActual wraps each subscriber in an AnyObserver over the
 * shared source and predicate, and fuseToObservable builds an AnyMatchObservable over the same
 * pair. The observer's done flag lets at most one terminal signal reach the downstream.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class AnyObservable<T> extends BaseSingle<Boolean> implements ObservableFusion<Boolean> {

    private ItemPredicate<? super T> predicate;
    private EmissionSource<T> source;


    public AnyObservable(EmissionSource<T> source, ItemPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(SingleResultObserver<? super Boolean> s) {
        source.subscribe(new AnyObserver<>(s, predicate));
    }

    @Override
    public final Observable<Boolean> fuseToObservable() {
        return new AnyMatchObservable<>(source, predicate);
    }

    static final class AnyObserver<T> implements ItemObserver<T>, DisposableHandle {

        private SingleResultObserver<? super Boolean> downstream;
        private ItemPredicate<? super T> predicate;
        private boolean done;
        private DisposableHandle upstream;

        AnyObserver(SingleResultObserver<? super Boolean> actual,
                    ItemPredicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(DisposableHandle s) {
            // validate rejects a second subscription once upstream is already set, so the
            // downstream receives onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // After a match or a terminal event, later items are dropped without testing the
            // predicate.
            if (done) {
                return;
            }

            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown; otherwise upstream is disposed first so no more items
                // arrive before the error goes downstream.
                FatalErrors.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            // For items 1, 3, 4 with an "is even" predicate, 1 and 3 test false, 4 sets done,
            // disposes upstream and emits true; a later completion is ignored.
            if (b) {
                done = true;

                upstream.dispose();
                downstream.onSuccess(true);
            }
        }

        @Override
        public final void onError(Throwable t) {
            // Once done, the downstream has already terminated, so a late error goes to
            // ErrorPlugins instead.
            if (done) {
                ErrorPlugins.onError(t);
            } else {
                done = true;

                downstream.onError(t);
            }
        }

        @Override
        public final void onComplete() {
            // Completion without a match yields false, so an empty source also gives false.
            if (!done) {
                done = true;

                downstream.onSuccess(false);
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
