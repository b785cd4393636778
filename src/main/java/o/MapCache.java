/*
 * Keeps cache entries in a HashMap by key, which answers the base class's getEntry lookups.
 */
package o;

import java.util.HashMap;

public final class MapCache<K, V> extends AbstractCache<K, V> {
    public final HashMap<K, AbstractCache.Entry<K, V>> entries = new HashMap<>();

    @Override
    protected final AbstractCache.Entry<K, V> getEntry(K key) {
        return this.entries.get(key);
    }

    /**
     * The first value stored under a key wins: a repeated put returns the old value and drops the
     * new one, and only an absent key gets a created entry and a null result.
     */
    @Override
    public final V put(K key, V value) {
        AbstractCache.Entry entry = this.entries.get(key);
        if (entry != null) {
            return (V) entry.value;
        }
        this.entries.put(key, createEntry(key, value));
        return null;
    }

    /**
     * The base class runs its removal before the map drops the key.
     */
    @Override
    public final V remove(K k) {
        V v = (V) super.remove(k);
        this.entries.remove(k);
        return v;
    }
}
