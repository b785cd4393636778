/*
 * Returns each key from a flat array of alternating keys and values, moving two slots per call.
 */
package o;

public final class KeyIterator<K, V> extends PairArrayIterator<K, V, K> {
    @Override
    public final K next() {
        int index = position;
        int end = this.end;
        position += 2;
        return (K) this.entries[position - 2];
    }
}
