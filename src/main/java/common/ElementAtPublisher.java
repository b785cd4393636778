/*
 * Produces the single element at a zero-based index of a source stream as a maybe-style result, or
 * completes empty when the source ends first. subscribeActual attaches an ElementAtSubscriber that
 * counts elements; fuseToEventStream builds the equivalent FlowableElementAt with no default value
 * and no error for too few elements.
 */
package common;

import io.reactivex.internal.operators.flowable.FlowableElementAt;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class ElementAtPublisher<T> extends MaybeResult<T> implements EventStreamFusible<T> {

    private EventStream<T> source;
    private long index;

    public ElementAtPublisher(EventStream<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        this.source.subscribe(new ElementAtSubscriber<T>(observer, this.index));
    }

    @Override
    public final EventStream<T> fuseToEventStream() {
        return new FlowableElementAt<>(this.source, this.index, null, false);
    }

    static final class ElementAtSubscriber<T> implements StreamSubscriber<T>, DisposableResource {

        private ResultObserver<? super T> downstream;

        private long index;

        private StreamSubscription upstream;

        private long count;
        private boolean done;

        ElementAtSubscriber(ResultObserver<? super T> downstream, long index) {
            this.downstream = downstream;
            this.index = index;
        }

        @Override
        public final void onSubscribe(StreamSubscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Requests everything at once after the downstream is told of the subscription,
                // since elements before the index are counted rather than emitted.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            // Elements arriving after the result or a terminal signal are ignored.
            if (this.done) {
                return;
            }

            long c = this.count;
            // count is how many elements have been skipped; e.g. with index 2 and elements a, b,
            // c, count goes 0, 1, 2, then upstream is cancelled and c is emitted.
            if (c == this.index) {
                this.done = true;
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                this.downstream.onSuccess(t);
            } else {
                this.count = c + 1;
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            // A second terminal error is routed to the global handler instead of the downstream.
            if (this.done) {
                ReactivePlugins.onError(throwable);
                return;
            }
            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(throwable);
        }

        @Override
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            // An element already emitted suppresses completion, so the downstream gets onSuccess
            // alone.
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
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
