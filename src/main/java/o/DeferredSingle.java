/*
 * Defers creating a single source until subscription: each subscribe calls the supplier again and
 * subscribes the account to whatever source it returns.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class DeferredSingle<T> extends SingleBase<T> {
    private Callable<? extends SingleProducer<? extends T>> supplier;

    public DeferredSingle(Callable<? extends SingleProducer<? extends T>> callable) {
        this.supplier = callable;
    }

    @Override
    public final void subscribeActual(Account<? super T> account) {
        SingleProducer source;
        try {
            source = NullChecks.requireNonNull(this.supplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable th) {
            // A throw from the supplier call or from the null check is handed to the account
            // through EmptyDisposable, and nothing is subscribed.
            FatalErrors.throwIfFatal(th);
            EmptyDisposable.findIgnoreUnknownProperties(th, account);
            return;
        }
        source.subscribe(account);
    }
}
