/*
 * Memoizes one value per key: get calls create only on a miss and caches its result, null
 * included, holding the map's lock throughout.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public abstract class ValueCache<K, V> {
    private final Map<K, V> cache = new HashMap<>();

    protected abstract V create(K k);

    public V get(K k) {
        synchronized (this.cache) {
            if (this.cache.containsKey(k)) {
                return this.cache.get(k);
            }
            V v = create(k);
            this.cache.put(k, v);
            return v;
        }
    }
}
