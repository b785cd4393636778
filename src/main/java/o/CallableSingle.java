/*
 * Runs a Callable once per subscriber and delivers its result as a single outcome: a non-null
 * value goes to onSuccess, a null value to onComplete, and a thrown error to onError. The observer
 * gets a disposable before the call runs, and the code checks it both before and after the call.
 * Once it is disposed, results are dropped and errors go to the global reporter. call() runs the
 * same Callable directly, with no observer involved.
 */
package o;

import common.ErrorReporter;
import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class CallableSingle<T> extends BaseSingle<T>
        implements Callable<T> {
    private Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        Runnable runnable = Functions.EMPTY_RUNNABLE;
        Preconditions.requireNonNull(runnable, "run is null");
        // The disposable wraps an empty runnable, so disposing it only changes its state, which
        // the checks below read.
        Cancellable disposable = new RunnableDisposable(runnable);
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
            return;
        }
        T t = null;
        try {
            t = this.callable.call();
        } catch (Throwable error) {
            FatalErrors.rethrowIfFatal(error);
            // A disposed observer must not get onError, so the error is reported globally instead
            // of being lost.
            if (disposable.isDisposed()) {
                ErrorReporter.report(error);
                return;
            } else {
                observer.onError(error);
                return;
            }
        }
        if (!disposable.isDisposed()) {
            // A null result means there is no value, so the single completes empty instead of
            // succeeding.
            if (t == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(t);
            }
        }
    }

    @Override
    public final T call() throws Exception {
        return this.callable.call();
    }
}
