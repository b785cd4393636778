/*
 * Exposes a ValuePublisher as an Observable: each subscriber is wrapped in a SourceObserver that
 * forwards every signal unchanged, requests all items at once, and acts as the subscriber's
 * disposable by cancelling the upstream subscription.
 */
package app;

import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class SourceObservable<T> extends Observable<T> {
    private ValuePublisher<? extends T> source;

    public SourceObservable(ValuePublisher<? extends T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super T> observer) {
        this.source.subscribe(new SourceObserver<T>(observer));
    }

    static final class SourceObserver<T> implements ExtensionReceiver<T>, DisposableResource {
        private NativeCore upstream;
        private ValueObserver<? super T> downstream;

        SourceObserver(ValueObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public final void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public final void onSubscribe(NativeCore subscription) {
            // validate lets only the first subscription through; downstream.onSubscribe runs
            // before the unbounded request so the downstream can dispose before items, which may
            // arrive during request.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void dispose() {
            upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            // Stays false until dispose stores the CANCELLED marker.
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
