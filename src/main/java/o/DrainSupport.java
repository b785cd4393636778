/*
 * Reports error, pending count, cancelled and done state, and delivers values to observers.
 */
package o;

import app.ValueObserver;

public interface DrainSupport<T, U> {
    Throwable getError();

    int addPending(int delta);

    void deliver(ValueObserver<? super U> observer, T value);

    boolean isCancelled();

    boolean isDone();
}
