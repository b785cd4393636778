/*
 * Provides one shared Observable that gives each subscriber a disposable and then never sends
 * items, completion or an error.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Subscribes the observer and then never emits or terminates.
 */
public final class EmptyObservable extends Observable<Object>
{
    public static final Observable<Object> EMPTY;
    
    static {
        EMPTY = new EmptyObservable();
    }
    
    /**
     * Private, so the EMPTY field holds the only instance.
     */
    private EmptyObservable() {
        super();
    }
    
    @Override
    public final void subscribeActual(final Observer<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
