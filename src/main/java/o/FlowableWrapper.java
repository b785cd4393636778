/*
 * Subscribes to a wrapped source and forwards only its terminal signal, error or completion, to a
 * FlowableFlatMapInnerSubscriber, dropping every item. WrappingSubscriber sits between them: it
 * hands itself downstream as the disposable handle, then requests unbounded demand so the source
 * runs to its end. fuseToSource offers the same source wrapped in an IgnoreElementsSource.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class FlowableWrapper<T> extends FilteringParserDelegate implements SourceFusion<T> {
    private AbstractTimeSource<T> source;

    public FlowableWrapper(AbstractTimeSource<T> abstractTimeSource) {
        this.source = abstractTimeSource;
    }

    static final class WrappingSubscriber<T> implements ExtensionReceiver<T>, DisposableResource {
        private FlowableFlatMapInnerSubscriber downstream;
        private NativeCore upstream;

        /**
         * Items are discarded; only termination reaches the downstream.
         */
        public final void onNext(T t) {
        }

        WrappingSubscriber(FlowableFlatMapInnerSubscriber flowableFlatMapInnerSubscriber) {
            this.downstream = flowableFlatMapInnerSubscriber;
        }

        public final void onSubscribe(NativeCore nativeCore) {
            // validate refuses a subscription when one is already held, cancelling the newcomer,
            // so the downstream receives this handle only once.
            if (SubscriptionHelper.validate(this.upstream, nativeCore)) {
                this.upstream = nativeCore;
                this.downstream.onSubscribe(this);
                // Unbounded demand, since no item is ever passed on and the downstream only waits
                // for the end.
                nativeCore.request(Long.MAX_VALUE);
            }
        }

        public final void onError(Throwable th) {
            // Marking CANCELLED before forwarding makes isDisposed true as soon as the stream has
            // ended.
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(th);
        }

        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onComplete();
        }

        public final void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
    }

    public final void subscribeActual(FlowableFlatMapInnerSubscriber flowableFlatMapInnerSubscriber) {
        this.source.subscribe(new WrappingSubscriber(flowableFlatMapInnerSubscriber));
    }

    public final AbstractTimeSource<T> fuseToSource() {
        return new IgnoreElementsSource<>(this.source);
    }
}
