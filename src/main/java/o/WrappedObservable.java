/*
 * Passes the source stream through with the same element type, subscribing it with each downstream
 * observer wrapped in a MovementMethod.
 */
package o;

import io.reactivex.Observable;

public final class WrappedObservable<T> extends UpstreamObservable<T, T> {
    public WrappedObservable(Observable<T> observable) {
        super(observable);
    }

    @Override
    public final void subscribeActual(StreamObserver<? super T> observer) {
        this.source.subscribe(new MovementMethod<>(observer));
    }
}
