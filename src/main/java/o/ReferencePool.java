/*
 * Pairs a list of references, backed at first by a 16-slot array, with a ReferenceQueue that such
 * references can be registered with.
 */
package o;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

public final class ReferencePool<T> {
    public final ItemList<Reference<T>> pool;
    public final ReferenceQueue<T> queue;

    public ReferencePool() {
        this.pool = new ItemList<>(new Reference[16]);
        this.queue = new ReferenceQueue<>();
    }
}
