/*
 * Combines an LRU cache and a weak-reference cache into one coil MemoryCache. Lookups try the LRU
 * tier first and fall back to the weak tier. Writes go only to the LRU tier, and trimMemory
 * applies the same level to both tiers.
 */
package o;

import coil.memory.MemoryCache;

public final class TieredMemoryCache implements MemoryCache {
    private final LruMemoryCache lruCache;
    private final WeakMemoryCache weakCache;

    public TieredMemoryCache(LruMemoryCache lruCache, WeakMemoryCache weakCache) {
        this.lruCache = lruCache;
        this.weakCache = weakCache;
    }

    @Override
    public final MemoryCache.Value get(MemoryCache.Key key) {
        MemoryCache.Value value = lruCache.get(key);
        // A null from both tiers means a cache miss.
        return value == null ? weakCache.get(key) : value;
    }

    @Override
    public final void set(MemoryCache.Key key, MemoryCache.Value value) {
        // The key is rebuilt with its extras passed through toImmutable, and the value's extras
        // get the same treatment below, before storing.
        MemoryCache.Key realKey = MemoryCache.Key.ProtoBufTypeBuilder(key, CollectionUtils.toImmutable(key.extras));
        // set never writes to the weak tier.
        lruCache.put(realKey, value.bitmap, CollectionUtils.toImmutable(value.extras));
    }

    @Override
    public final void trimMemory(int i) {
        this.lruCache.trimMemory(i);
        this.weakCache.trimMemory(i);
    }
}
