/*
 * Accepts a Receiver able to take values of type T or a supertype.
 */
package o;

public interface ValueSink<T> {
    void accept(Receiver<? super T> observer);
}
