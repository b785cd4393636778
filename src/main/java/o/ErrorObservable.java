/*
 * A stream that gives each subscriber an empty disposable and then the stored throwable, in that
 * order, and emits no items.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ErrorObservable<T> extends EventStream<T> {
    public ErrorObservable(Throwable throwable) {
        super();
        this.error = throwable;
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(this.error);
    }
    private Throwable error;
}
