/*
 * Maps model values to results through a bounded cache whose keys are recycled PooledItem objects.
 * get takes a key from the shared queue or makes a new one, looks up the result, then offers the
 * key back; when the cache evicts an entry, its key goes to the same queue. The queue is static,
 * so every ObjectPool shares it, and each access locks on the queue.
 */
package app;

import java.util.Queue;

public final class ObjectPool<A, B> {
    public final BoundedCache<PooledItem<A>, B> pool;

    public ObjectPool() {
        // Default capacity of 250 passed to the bounded cache.
        this(250L);
    }

    public ObjectPool(long size) {
        this.pool = new BoundedCache(size) {
            @Override
            public final void onItemEvicted(Object evictedKey, Object evictedValue) {
                PooledItem pooledItem = (PooledItem) evictedKey;
                Queue queue = PooledItem.POOL;
                synchronized (queue) {
                    queue.offer(pooledItem);
                }
            }
        };
    }

    public static final class PooledItem<A> {
        static final Queue<PooledItem<?>> POOL = QueueUtils.createQueue(0);
        private int height;
        private A value;
        private int width;

        public static <A> PooledItem<A> obtain(A value, int width, int height) {
            Queue queue = POOL;
            PooledItem pooledItem;
            synchronized (queue) {
                pooledItem = (PooledItem) queue.poll();
            }
            if (pooledItem == null) {
                pooledItem = new PooledItem();
            }
            pooledItem.value = value;
            pooledItem.width = 0;
            pooledItem.height = 0;
            return pooledItem;
        }

        private PooledItem() {
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof PooledItem)) {
                return false;
            }
            PooledItem other = (PooledItem) obj;
            // Models must be non-null, since equals and hashCode both call methods on value;
            // matching is by value, not identity.
            if (this.width == other.width && this.height == other.height && this.value.equals(other.value)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // With width and height both 0, as obtain sets them, the hash reduces to
            // value.hashCode().
            return (this.height * 31 + this.width) * 31 + this.value.hashCode();
        }
    }

    public final B get(A model) {
        Queue queue = PooledItem.POOL;
        PooledItem<A> pooledItem = PooledItem.obtain(model, 0, 0);
        B result = (B) this.pool.get(pooledItem);
        synchronized (queue) {
            queue.offer(pooledItem);
        }
        return result;
    }
}
