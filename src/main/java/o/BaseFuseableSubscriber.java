/*
 * Base for an operator subscriber that sits between an upstream flow and a downstream subscriber,
 * relaying requests and cancellation upward and terminal signals downward. onSubscribe must run
 * first: it validates and stores the upstream, keeps it as a queue subscription when it supports
 * fusion, and only then hands itself to the downstream. The done flag makes completion and error
 * one-shot. requestFusion records the mode agreed with the upstream so subclasses can work through
 * the shared queue.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class BaseFuseableSubscriber<T, R> implements FlowSubscriber<T>, FusionSubscription<R>
{
    public boolean done;
    public final FlowSubscriber<? super R> downstream;
    public int fusionMode;
    public FusionSubscription<T> queueSubscription;
    public FlowSubscription upstream;
    
    public BaseFuseableSubscriber(final FlowSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }
    
    @Override
    public final void request(final long count) {
        this.upstream.request(count);
    }
    
    @Override
    public final boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }
    
    /**
     * A fatal error is rethrown before anything else; otherwise the upstream is cancelled before
     * the error is reported, so no further items arrive.
     */
    protected final void fail(final Throwable t) {
        ErrorChecks.throwIfFatal(t);
        this.upstream.cancel();
        this.onError(t);
    }
    
    @Override
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }
    
    @Override
    public void onError(Throwable t) {
        // A second error after termination goes to the global error hook instead of the
        // downstream, which has already received its terminal signal.
        if (this.done) {
            ErrorHooks.onError(t);
        }
        else {
            this.done = true;
            this.downstream.onError(t);
        }
    }
    
    @Override
    public final void clear() {
        this.queueSubscription.clear();
    }
    
    @Override
    public final void cancel() {
        this.upstream.cancel();
    }
    
    @Override
    public final void onSubscribe(final FlowSubscription upstream) {
        if (SubscriptionHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            if (upstream instanceof FusionSubscription) {
                this.queueSubscription = (FusionSubscription<T>)upstream;
            }
            this.downstream.onSubscribe(this);
        }
    }
    
    @Override
    public final boolean offer(final R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
    
    protected final int requestFusion(final int fusionMode) {
        final FusionSubscription<T> queueSubscription = this.queueSubscription;
        // Mode flag 4 excludes fusion with the upstream
        if (queueSubscription != null && (fusionMode & 0x4) == 0x0) {
            final int requestMode = queueSubscription.negotiateFusion(fusionMode);
            if (requestMode != 0) {
                this.fusionMode = requestMode;
            }
            return requestMode;
        }
        return 0;
    }
}
