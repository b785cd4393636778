/*
 * Resolves a single value from a flowable stream. The subscriber counts items until the counter
 * equals the requested index, then cancels the source and emits that item. If the source completes
 * first, the stored default is emitted, or a NoSuchElementException when no default was given. The
 * subscriber is handed downstream as its disposable, so disposing cancels the upstream
 * subscription. Errors that arrive after a result go to ErrorHooks instead of the observer.
 */
package o;

import io.reactivex.internal.operators.flowable.FlowableElementAt;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.NoSuchElementException;

/**
 * Emits the element at a given index of a flowable source, or the default value if the source
 * completes before reaching that index.
 */
public final class DefaultElementAtPublisher<T> extends SingleBase<T> implements FlowableFusible<T> {
    private FlowableStream<T> source;
    private long index;
    private T defaultValue;

    public DefaultElementAtPublisher(FlowableStream<T> flowableStream, long j, T t) {
        this.source = flowableStream;
        this.index = j;
        this.defaultValue = t;
    }

    @Override
    public final void subscribeActual(SingleResultObserver<? super T> observer) {
        // Each subscription gets its own counter and done flag, so the same publisher can be
        // subscribed more than once.
        this.source.subscribe(new ElementAtSubscriber(observer, this.index, this.defaultValue));
    }

    @Override
    public final FlowableStream<T> fuseToFlowable() {
        return new FlowableElementAt<>(this.source, this.index, this.defaultValue, true);
    }

    static final class ElementAtSubscriber<T> implements StreamSubscriber<T>, DisposableResource {
        private UpstreamSubscription upstream;
        private boolean done;
        /**
         * Zero-based position of the next incoming item; it only advances for items before the
         * target.
         */
        private long count;
        private SingleResultObserver<? super T> downstream;
        private long index;
        private T defaultValue;

        ElementAtSubscriber(SingleResultObserver<? super T> observer, long j, T t) {
            this.downstream = observer;
            this.index = j;
            this.defaultValue = t;
        }

        @Override
        public final void onSubscribe(UpstreamSubscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Requests without bound, because items before the index must still be received
                // just to be counted.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            long j = this.count;
            // With index 2 and items a, b, c, count goes from 0 to 1 to 2, so c is emitted.
            if (j == this.index) {
                this.done = true;
                this.upstream.cancel();
                // Marking the subscription cancelled makes isDisposed report true after success.
                this.upstream = SubscriptionHelper.CANCELLED;
                this.downstream.onSuccess(t);
                return;
            }
            this.count = j + 1L;
        }

        @Override
        public final void onError(Throwable th) {
            if (this.done) {
                ErrorHooks.onError(th);
                return;
            }
            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            if (!this.done) {
                this.done = true;
                T t = this.defaultValue;
                // A null default means the index was required, so ending short of it is an error.
                if (t != null) {
                    this.downstream.onSuccess(t);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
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
    }
}
