/*
 * Lets a list-returning getAll serve as ValueLookup's lookup by casting the key.
 */
package o;

import java.util.Collection;
import java.util.List;

public interface MultiValueLookup<K, V> extends ValueLookup<K, V> {
    @Override
    default Collection lookup(Object key) {
        return getAll((K) key);
    }

    List<V> getAll(K k);
}
