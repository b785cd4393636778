/*
 * Consumer of one value whose accept may throw any checked Exception.
 */
package o;

public interface ThrowingConsumer<T>
{
    void accept(final T value) throws Exception;
}
