/*
 * Subscribers register together with an Executor and receive onNext values or onError failures;
 * getCurrent returns a PendingValue.
 */
package o;

import java.util.concurrent.Executor;

public interface Publisher<T> {
    PendingValue<T> getCurrent();
    void subscribe(Executor executor, Subscriber<? super T> subscriber);
    void unsubscribe(Subscriber<? super T> subscriber);

    public interface Subscriber<T> {
        void onError(Throwable error);
        void onNext(T value);
    }
}
