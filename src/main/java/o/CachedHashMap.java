/*
 * IndexedMap that caches its hash code. Each overridden mutator resets the cache to 0 before
 * delegating, and hashCode recomputes it lazily.
 */
package o;

public final class CachedHashMap<K, V> extends IndexedMap<K, V> {
    private int cachedHashCode;

    @Override
    public final void clear() {
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public final V setValueAt(int i, V v) {
        cachedHashCode = 0;
        return super.setValueAt(i, v);
    }

    @Override
    public final V put(K k, V v) {
        cachedHashCode = 0;
        return super.put(k, v);
    }

    @Override
    public final void putAllFrom(MapSource<? extends K, ? extends V> map) {
        cachedHashCode = 0;
        super.putAllFrom(map);
    }

    @Override
    public final V removeAt(int i) {
        cachedHashCode = 0;
        return super.removeAt(i);
    }

    @Override
    public final int hashCode() {
        // Zero means "not cached". A map whose real hash is 0 is recomputed on every call, which
        // is still correct, only slower.
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }
}
