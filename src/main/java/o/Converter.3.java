/*
 * Pairs two functions that map values of type T to vector type V and back.
 */
package o;

import kotlin.jvm.functions.Function1;

public interface Converter<T, V extends VectorValue> {
    Function1<V, T> backward();

    Function1<T, V> forward();
}
