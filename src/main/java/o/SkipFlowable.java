/*
 * Wraps a stream source so subscribers get every item after the first skip items. SkipFlowable
 * creates a SkipSubscriber per subscription. The subscriber sits between upstream and downstream,
 * passing requests and cancellation up and items and terminal signals down.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class SkipFlowable<T> extends UpstreamFlowable<T, T> {
    /**
     * Count of leading items to drop, copied into each new subscriber.
     */
    private long skip;

    public SkipFlowable(final StreamSource<T> source, final long skip) {
        super(source);
        this.skip = skip;
    }

    @Override
    public final void subscribeActual(final StreamSubscriber<? super T> downstream) {
        source.subscribe(new SkipSubscriber<T>(downstream, this.skip));
    }

    static final class SkipSubscriber<T> implements FlowSubscriber<T>, StreamSubscription {
        private StreamSubscriber<? super T> downstream;
        private StreamSubscription upstream;
        /**
         * Items still to drop, decremented in onNext until it reaches zero.
         */
        private long remaining;

        SkipSubscriber(final StreamSubscriber<? super T> downstream, final long remaining) {
            this.downstream = downstream;
            this.remaining = remaining;
        }

        @Override
        public final void onSubscribe(final StreamSubscription s) {
            // Only the first subscription accepted by effectTypeIsVoIP is stored and announced
            // downstream.
            if (SubscriptionHelper.effectTypeIsVoIP(this.upstream, s)) {
                final long value = this.remaining;
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Request the items that will be skipped up front
                s.request(value);
            }
        }

        @Override
        public final void onNext(final T t) {
            final long remaining = this.remaining;

            // Drop items until the skip count is used up
            if (remaining != 0L) {
                this.remaining = remaining - 1;
                return;
            }
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(final Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void request(final long n) {
            // Downstream requests pass straight through, since the skipped items were already
            // requested in onSubscribe.
            this.upstream.request(n);
        }

        @Override
        public final void cancel() {
            this.upstream.cancel();
        }
    }
}
