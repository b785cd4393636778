/*
 * An RxJava Observable emitting U that carries a public Notifier of T.
 */
package o;

import io.reactivex.Observable;

public abstract class NotifyingObservable<T, U> extends Observable<U> {
  public final Notifier<T> notifier;

  public NotifyingObservable(Notifier<T> notifier) {
    this.notifier = notifier;
  }
}
