/*
 * Holds back the subscription to source until other first emits or completes. subscribeActual
 * gives the downstream observer a SequentialDisposable, then subscribes an OtherObserver to other.
 * The first onNext or onComplete from other sets done and subscribes a SourceObserver to source,
 * which forwards every source event downstream. Both inner observers pass their upstream
 * disposable together with the same sd to DisposableHelper.findIgnoreUnknownProperties.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

// Subscribes to the source only after the other source emits an item or completes.
public final class DelayedSubscriptionObservable<T, U> extends Observable<T> {
    final ObservableSource<? extends T> source;
    private ObservableSource<U> other;

    public DelayedSubscriptionObservable(ObservableSource<? extends T> source, ObservableSource<U> other) {
        this.source = source;
        this.other = other;
    }

    /**
     * The downstream receives sd before other is subscribed, so it holds a disposable even before
     * source is subscribed.
     */
    @Override // io.reactivex.Observable
    public final void subscribeActual(Observer<? super T> child) {
        SequentialDisposable sd = new SequentialDisposable();
        child.onSubscribe(sd);
        OtherObserver parent = new OtherObserver(sd, child);
        this.other.subscribe(parent);
    }

    /**
     * Watches other only as a trigger and owns the done flag that decides whether source gets
     * subscribed.
     */
    final class OtherObserver implements Observer<U> {
        private DelayedSubscriptionObservable<T, U> parent;
        final SequentialDisposable sd;
        final Observer<? super T> downstream;

        OtherObserver(SequentialDisposable sd, Observer<? super T> child) {
            this.parent = DelayedSubscriptionObservable.this;
            this.sd = sd;
            this.downstream = child;
        }

        @Override // o.Observer
        public final void onSubscribe(Disposable s) {
            DisposableHelper.findIgnoreUnknownProperties(this.sd, s);
        }

        /**
         * The item's value is discarded; because onComplete sets done, any later items or
         * completion from other do nothing.
         */
        @Override // o.Observer
        public final void onNext(U t) {
            onComplete();
        }

        @Override // o.Observer
        public final void onError(Throwable t) {
            // Once done is set, the downstream already belongs to source or has had an error, so
            // this error goes to SyncRequest.onError instead of a second terminal event.
            if (this.done) {
                SyncRequest.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override // o.Observer
        public final void onComplete() {
            // The done check makes source subscribe at most once, for example when other emits an
            // item and then completes.
            if (!this.done) {
                this.done = true;
                this.parent.source.subscribe(new SourceObserver());
            }
        }

        private boolean done;

        /**
         * Keeps no done flag of its own and relays each source event to the downstream unchanged.
         */
        final class SourceObserver implements Observer<T> {
            private OtherObserver observer = OtherObserver.this;

            SourceObserver() {
            }

            @Override // o.Observer
            public final void onSubscribe(Disposable s) {
                // Uses the outer observer's sd, so source's disposable goes to the same holder the
                // downstream received.
                DisposableHelper.findIgnoreUnknownProperties(this.observer.sd, s);
            }

            @Override // o.Observer
            public final void onNext(T t) {
                this.observer.downstream.onNext(t);
            }

            @Override // o.Observer
            public final void onError(Throwable t) {
                this.observer.downstream.onError(t);
            }

            @Override // o.Observer
            public final void onComplete() {
                this.observer.downstream.onComplete();
            }
        }
    }
}
