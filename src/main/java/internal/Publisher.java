/*
 * Declares a source of T values that an RxJava observer subscribes to.
 */
package internal;

import io.reactivex.Observer;

public interface Publisher<T> {
    void subscribe(Observer<? super T> observer);
}
