/*
 * Builds a Flowable that emits nothing and only signals an error, asking the supplier for a fresh
 * Throwable on every subscription. The error goes to the subscriber through
 * EmptySubscription.error, which calls onSubscribe before onError.
 */
package o;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

public final class ErrorFlowable<T> extends BaseFlowable<T> {
    private Callable<? extends Throwable> errorSupplier;

    public ErrorFlowable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public final void subscribeActual(FlowSubscriber<? super T> onSubscribe) {
        Throwable error;
        try {
            error = NullChecks.requireNonNull(errorSupplier.call(),
                    "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            error = e;
        }
        EmptySubscription.error(error, onSubscribe);
    }
}
