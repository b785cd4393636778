/*
 * Mirrors an upstream source to a subscriber until an item satisfies the predicate. Every item is
 * passed on first, and the first match cancels upstream and completes. subscribeActual wraps each
 * downstream subscriber in a FilterSubscriber, which forwards requests and cancellation up and
 * signals down. A done flag makes completion and error terminal, so later items are dropped and a
 * late error goes to SyncRequest.onError.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class FilterObserver<T> extends UpstreamOperator<T, T> {
    private UByteArrayIterator<? super T> predicate;

    public FilterObserver(AbstractTimeSource<T> source, UByteArrayIterator<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override // o.AbstractTimeSource
    public final void subscribeActual(ItemSubscriber<? super T> subscriber) {
        this.source.subscribe(new FilterSubscriber(subscriber, this.predicate));
    }

    static final class FilterSubscriber<T> implements ExtensionReceiver<T>, NativeCore {
        private NativeCore upstream;
        private boolean done;
        private ItemSubscriber<? super T> downstream;
        private UByteArrayIterator<? super T> predicate;

        @Override // o.NativeCore
        public final void request(long n) {
            // Demand goes straight upstream, because each upstream item produces exactly one
            // downstream item.
            this.upstream.request(n);
        }

        FilterSubscriber(ItemSubscriber<? super T> subscriber, UByteArrayIterator<? super T> predicate) {
            this.downstream = subscriber;
            this.predicate = predicate;
        }

        @Override // o.ExtensionReceiver
        public final void onSubscribe(NativeCore nativeCore) {
            // validate returns false when an upstream is already set, so only the first
            // subscription is kept and announced downstream.
            if (SubscriptionHelper.validate(this.upstream, nativeCore)) {
                this.upstream = nativeCore;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // o.ExtensionReceiver
        public final void onNext(T t) {
            if (!this.done) {
                this.downstream.onNext(t);
                try {
                    // Completes once an item passes the predicate; that item has already been emitted.
                    if (this.predicate.test(t)) {
                        // done is set before cancelling, so any signal that arrives during or
                        // after cancel is ignored.
                        this.done = true;
                        this.upstream.cancel();
                        this.downstream.onComplete();
                    }
                } catch (Throwable th) {
                    // The predicate's throwable is passed to ErrorUtil.throwIfFatal first.
                    // Upstream is then cancelled and the throwable becomes this subscriber's error
                    // signal.
                    ErrorUtil.throwIfFatal(th);
                    this.upstream.cancel();
                    onError(th);
                }
            }
        }

        @Override // o.ExtensionReceiver
        public final void onError(Throwable th) {
            if (!this.done) {
                this.done = true;
                this.downstream.onError(th);
                return;
            }
            // After termination, an error is not sent downstream again; it is handed to
            // SyncRequest.onError.
            SyncRequest.onError(th);
        }

        @Override // o.ExtensionReceiver
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override // o.NativeCore
        public final void cancel() {
            this.upstream.cancel();
        }
    }
}
