/*
 * Holds one fixed value and serves it two ways: to subscribers through a scalar subscription, and
 * directly from call().
 */
package o;

import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class ParameterHandlerBody<T> extends AbstractTimeSource<T> implements ConstantCallable<T> {
    private final T value;

    public ParameterHandlerBody(T t) {
        this.value = t;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        // The subscriber receives the value only when it requests it through the
        // ScalarSubscription.
        subscriber.onSubscribe(new ScalarSubscription<>(subscriber, this.value));
    }

    @Override
    public final T call() {
        return this.value;
    }
}
