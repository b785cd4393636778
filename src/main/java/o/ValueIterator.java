/*
 * Returns each value from a flat array of alternating keys and values, reading the odd slot of
 * each pair.
 */
package o;

public final class ValueIterator<K, V> extends PairArrayIterator<K, V, V> {
    @Override
    public final V next() {
        int index = position;
        int end = this.end;
        position += 2;
        return (V) this.entries[position - 1];
    }
}
