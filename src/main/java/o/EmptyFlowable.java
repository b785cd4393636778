/*
 * Single shared flowable with no items: subscribing hands the subscriber to
 * EmptySubscription.effectTypeIsVoIP, and its scalar value is null.
 */
package o;

import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyFlowable extends AbstractTimeSource<Object> implements ScalarSupplier<Object> {
    public static final AbstractTimeSource<Object> INSTANCE = new EmptyFlowable();

    /**
     * Private so that INSTANCE stays the only object.
     */
    private EmptyFlowable() {
    }

    @Override
    public final void subscribeActual(FlowSubscriber<? super Object> subscriber) {
        EmptySubscription.effectTypeIsVoIP(subscriber);
    }

    @Override
    public final Object call() {
        return null;
    }
}
