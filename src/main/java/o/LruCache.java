/*
 * Size-bounded cache on an access-ordered LinkedHashMap. Each entry stores the weight that sizeOf
 * gave it, and size holds the sum of those weights. After each put, trimToSize evicts least
 * recently used entries and reports each one to entryRemoved. Every public operation locks on this
 * object.
 */
package o;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {

    /**
     * With access order true, a get moves its key to the end, so iteration starts at the least
     * recently used entry.
     */
    private final Map<T, Entry<Y>> cache = new LinkedHashMap<>(100, 0.75f,
            true);
    private final long initialMaxSize;
    private long maxSize;
    private long size;

    public LruCache(long size) {
        this.initialMaxSize = size;
        this.maxSize = size;
    }

    public final long maxSize() {
        synchronized (this) {
            return maxSize;
        }
    }

    public final Y get(T key) {
        synchronized (this) {
            Entry<Y> entry = cache.get(key);
            return entry != null ? entry.value : null;
        }
    }

    public final Y put(T key, Y item) {
        synchronized (this) {

            final int itemSize = sizeOf(item);
            // Only items weighing strictly less than maxSize are stored; with the default weight
            // of 1, a maxSize of 1 stores nothing.
            if (itemSize < maxSize) {
                if (item != null) size += itemSize;
                Entry<Y> old = cache.put(key, item == null ? null : new Entry<>(item, itemSize));
                if (old != null) {
                    // The replaced entry's weight is taken back out so size stays equal to the sum
                    // of the stored weights.
                    size -= old.weight;
                    // The old value is reported as removed only when it differs from the new one
                    // by equals.
                    if (!old.value.equals(item)) entryRemoved(key, old.value);
                }

                // For example, with maxSize 3 and weight 1, putting a fourth key raises size to 4,
                // and one eldest entry is evicted.
                trimToSize(maxSize);
                return old != null ? old.value : null;
            } else {
                // Too large to cache: report the new item as removed, keep the existing entries
                entryRemoved(key, item);
            }
        }
        return null;
    }

    public final Y remove(T key) {
        synchronized (this) {
            Entry<Y> value = cache.remove(key);
            if (value != null) {
                size -= value.weight;
                return value.value;
            }
        }
        return null;
    }

    public final void evictAll() {
        // A target of 0 empties the cache, calling entryRemoved for each entry.
        trimToSize(0);
    }

    protected final void trimToSize(long newSize) {
        synchronized (this) {
            Map.Entry<T, Entry<Y>> last;
            while (size > newSize) {
                // A fresh iterator each pass always yields the current eldest entry.
                Iterator<Map.Entry<T, Entry<Y>>> cacheIter = cache.entrySet().iterator();
                last = cacheIter.next();
                final Entry<Y> toRemove = last.getValue();
                size -= toRemove.weight;
                final T key = last.getKey();
                cacheIter.remove();
                entryRemoved(key, toRemove.value);
            }
        }
    }

    /**
     * Hook for subclasses; it runs while the cache's lock is held.
     */
    protected void entryRemoved(T key, Y oldValue) {
    }

    /**
     * Default weight of 1 makes maxSize a count of entries; subclasses override it to weigh items.
     */
    public int sizeOf(Y item) {
        return 1;
    }

    static final class Entry<Y> {
        final int weight;
        final Y value;

        Entry(Y value, int weight) {
            this.value = value;
            this.weight = weight;
        }
    }
}
