/*
 * Pairs each key with the item at the same position in a parallel array. indexOf maps a key to a
 * position through Utils.indexAtOrAfter, and itemsFor returns the item at the position that
 * Utils.indexAtOrBefore picks.
 */
package o;

import java.util.Collections;
import java.util.List;

final class KeyedItemIndex implements KeyedIndex {

    private final IndexedItem[] items;
    private final long[] keys;

    public KeyedItemIndex(IndexedItem[] items, long[] keys) {
        this.items = items;
        this.keys = keys;
    }

    @Override
    public final int indexOf(long key) {
        int index = Utils.indexAtOrAfter(this.keys, key, false);
        // A position at or past the end of keys means no match, so it becomes -1.
        return index < this.keys.length ? index : -1;
    }

    @Override
    public final int size() {
        return this.keys.length;
    }

    @Override
    public final long keyAt(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        if (i >= this.keys.length) {
            throw new IllegalArgumentException();
        }
        return this.keys[i];
    }

    @Override
    public final List<IndexedItem> itemsFor(long key) {
        int i = Utils.indexAtOrBefore(this.keys, key, false);
        // Both -1 and the EMPTY marker yield an empty list.
        if (i != -1 && this.items[i] != IndexedItem.EMPTY) {
            return Collections.singletonList(this.items[i]);
        }
        return Collections.emptyList();
    }
}
