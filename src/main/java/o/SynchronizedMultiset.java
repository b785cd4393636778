/*
 * Keeps per-element counts plus a set and a list, reading each under one shared lock so each call
 * sees one consistent reference.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SynchronizedMultiset<E> implements Iterable<E> {
    public final Object lock = new Object();
    public final Map<E, Integer> counts = new HashMap();
    public Set<E> set = Collections.emptySet();
    public List<E> list = Collections.emptyList();

    public final Set<E> snapshotSet() {
        Set<E> set2;
        synchronized (this.lock) {
            set2 = this.set;
        }
        return set2;
    }

    @Override // java.lang.Iterable
    public final Iterator<E> iterator() {
        Iterator<E> it;
        synchronized (this.lock) {
            // The iterator is made under the lock but used after it is released, walking whichever
            // list was current then.
            it = this.list.iterator();
        }
        return it;
    }

    public final int count(E e) {
        int intValue;
        synchronized (this.lock) {
            // Elements missing from counts give 0 rather than unboxing null.
            intValue = this.counts.containsKey(e) ? this.counts.get(e).intValue() : 0;
        }
        return intValue;
    }
}
