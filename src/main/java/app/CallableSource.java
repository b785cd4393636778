/*
 * Emits the single value of a wrapped Callable to a subscriber, or emits its error, through a
 * deferred scalar subscription. The callable runs again on every subscribe, after onSubscribe, and
 * a null result is treated as an error.
 */
package app;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Callable;

public final class CallableSource<T> extends StreamSource<T> implements Callable<T> {

    private Callable<? extends T> callable;

    public CallableSource(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> observer) {
        DeferredScalarSubscription d = new DeferredScalarSubscription(observer);
        // onSubscribe comes first, so the subscriber can cancel before the callable runs.
        observer.onSubscribe(d);
        Object call;
        try {
            call = NullChecks.requireNonNull(this.callable.call(), "The callable returned a null value");
        } catch (Throwable th) {
            FatalErrors.rethrowIfFatal(th);
            // already cancelled: the error can no longer reach the subscriber
            if (d.get() == 4) {
                ErrorReporter.reportUndeliverable(th);
                return;
            }
            observer.onError(th);
            return;
        }
        // The subscription holds the value until the subscriber has requested it.
        d.complete(call);
    }

    @Override
    public final T call() throws Exception {
        return NullChecks.requireNonNull(this.callable.call(), "The callable returned a null value");
    }
}
