/*
 * A Single that emits no value and fails each subscriber with an error built anew by a supplier on
 * every subscription.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ErrorSingle<T>
extends BaseSingle<T> {
    private Callable<? extends Throwable> supplier;

    public ErrorSingle(Callable<? extends Throwable> callable) {
        this.supplier = callable;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        Object object;
        Callable<? extends Throwable> callable = this.supplier;
        // A null error, or a throwable from the supplier itself, is caught here; after
        // FatalErrors.throwIfFatal runs, that caught throwable becomes the error delivered.
        try {
            object = NullChecks.checkNotNull(callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        }
        catch (Throwable throwable) {
            FatalErrors.throwIfFatal(throwable);
            object = throwable;
        }
        // Signals onSubscribe with an empty disposable, then onError.
        EmptyDisposable.error((Throwable)object, observer);
    }
}
