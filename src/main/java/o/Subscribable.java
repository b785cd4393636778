/*
 * Single-method contract for anything that takes a SourceObserver subscription.
 */
package o;

public interface Subscribable<T> {
    void subscribe(SourceObserver<? super T> observer);
}
