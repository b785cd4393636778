/*
 * Declares a single-method callback that receives one value of type T.
 */
package o;

public interface Acceptor<T> {
    void accept(T t);
}
