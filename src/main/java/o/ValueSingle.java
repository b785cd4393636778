/*
 * A Single that delivers the value it was built with at once to every subscriber.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ValueSingle<T>
extends BaseSingle<T> {
    private T value;

    public ValueSingle(T t) {
        this.value = t;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        // The empty disposable has nothing to cancel, so onSuccess always follows.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onSuccess(this.value);
    }
}
