/*
 * Wraps a source stream so that callbacks run at subscription, at each downstream request and at
 * cancellation, while other signals pass straight through. subscribeActual inserts one
 * DoOnLifecycleObserver per subscriber, which is both the source's subscriber and the subscription
 * handed downstream; its upstream field doubles as the cancelled marker that gates later terminal
 * signals.
 */
package common;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * 
 * @param <T> the value type
 */
public final class DoOnLifecycle<T> extends UpstreamEventStream<T, T> {

    private final ValueConsumer<? super StreamSubscription> onSubscribe;
    private final LongValueConsumer onAfterTerminate;
    private final ThrowingAction onDispose;

    public DoOnLifecycle(
            EventStream<T> source,
            ValueConsumer<? super StreamSubscription> onSubscribe,
            LongValueConsumer onAfterTerminate,
            ThrowingAction onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public final void subscribeActual(EventSubscriber<? super T> observer) {
        source.subscribe(new DoOnLifecycleObserver<T>(observer, this.onSubscribe, this.onAfterTerminate,
                this.onDispose));
    }

    /**
     * 
     * @param <T> the value type
     */
    static final class DoOnLifecycleObserver<T> implements StreamSubscriber<T>, StreamSubscription {

        private EventSubscriber<? super T> downstream;
        private StreamSubscription upstream;
        private ValueConsumer<? super StreamSubscription> onSubscribe;
        private ThrowingAction onDispose;
        private LongValueConsumer onAfterTerminate;

        DoOnLifecycleObserver(
                EventSubscriber<? super T> actual,
                ValueConsumer<? super StreamSubscription> onSubscribe,
                LongValueConsumer onAfterTerminate,
                ThrowingAction onDispose) {
            this.downstream = actual;
            this.onSubscribe = onSubscribe;
            this.onDispose = onDispose;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override
        public final void onSubscribe(StreamSubscription subscription) {
            // The callback runs before the subscription is validated; if it throws, the upstream
            // is cancelled and the downstream receives an empty subscription followed by the
            // error, so it never sees this observer.
            try {
                this.onSubscribe.accept(subscription);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                subscription.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                EmptySubscription.error(e, this.downstream);
                return;
            }

            // validate rejects a second subscription when one is already held.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // Values are forwarded without checking the cancelled state.
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable t) {
            // After cancellation, errors go to the global handler instead of downstream, and
            // completion is dropped.
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                this.downstream.onError(t);
            } else {
                ReactivePlugins.onError(t);
            }
        }

        @Override
        public final void onComplete() {
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void request(long n) {
            try {
                // The requested amount goes to onAfterTerminate before being forwarded; a throwing
                // callback is reported globally and the request still reaches upstream.
                this.onAfterTerminate.accept(n);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                ReactivePlugins.onError(e);
            }
            this.upstream.request(n);
        }

        @Override
        public final void cancel() {
            // upstream is marked cancelled before onDispose runs, so a repeated or reentrant
            // cancel on the same thread does nothing and onDispose is not run again.
            StreamSubscription s = this.upstream;
            if (s != SubscriptionHelper.CANCELLED) {
                this.upstream = SubscriptionHelper.CANCELLED;
                try {
                    this.onDispose.run();
                } catch (Throwable e) {
                    FatalErrors.throwIfFatal(e);
                    ReactivePlugins.onError(e);
                }
                s.cancel();
            }
        }
    }
}
