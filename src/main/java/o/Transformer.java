package o;

/**
 * A transformation function.
 *
 * @param <T> The argument type of the transform
 * @param <U> The return type of the transform
 */
public interface Transformer<T, U> {

    /**
     * A transformation function.
     *
     * @param t The item to transform.
     * @return The transformation result.
     */
    U apply(T t);
}
