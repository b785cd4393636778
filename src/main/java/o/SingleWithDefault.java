/*
 * Turns a stream into a single result. On completion it delivers the last value the stream
 * emitted, or else the default value, or else a NoSuchElementException. Subscribing wraps the
 * downstream observer in ValueObserver. The wrapper requests an unbounded count, keeps only the
 * latest item, and marks itself cancelled on completion, error or dispose.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.NoSuchElementException;

public final class SingleWithDefault<T> extends AbstractSingle<T> {
    private StreamSource<T> source;
    private T defaultValue;

    public SingleWithDefault(StreamSource<T> source, T t) {
        this.source = source;
        this.defaultValue = t;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        this.source.subscribe(new ValueObserver<>(observer, this.defaultValue));
    }

    static final class ValueObserver<T> implements StreamSubscriber<T>, DisposableResource {
        private T value;
        private StreamSubscription upstream;
        private ResultObserver<? super T> downstream;
        private T defaultValue;

        ValueObserver(ResultObserver<? super T> observer, T t) {
            this.downstream = observer;
            this.defaultValue = t;
        }

        @Override
        public final void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public final void onSubscribe(StreamSubscription subscription) {
            // Only the first subscription is accepted; a later one fails validation and is not
            // stored.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Everything is requested because the last item is only known once the stream
                // completes.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            // Each item overwrites the previous one, so for 1, 2, 3 only 3 is delivered.
            this.value = t;
        }

        @Override
        public final void onError(Throwable th) {
            this.upstream = SubscriptionHelper.CANCELLED;
            // Clears any held value so an error never delivers a success afterwards.
            this.value = null;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            T result = this.value;
            if (result != null) {
                this.value = null;
                this.downstream.onSuccess(result);
            } else if (this.defaultValue != null) {
                this.downstream.onSuccess(this.defaultValue);
            } else {
                this.downstream.onError(new NoSuchElementException());
            }
        }
    }
}
