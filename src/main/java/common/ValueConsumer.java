/*
 * Single-method callback that receives one value of type T.
 */
package common;

public interface ValueConsumer<T> {
    void accept(T value);
}
