/*
 * Walks the flat items array two slots per step, returning each key and the value after it as one
 * KeyValueEntry.
 */
package o;

import java.util.Map;

public final class MapEntryIterator<K, V> extends MapSegment {

    @Override
    public final Object next() {
        Map.Entry localEntry;
        int start = index;
        int end = limit;
        index = start + 2;
        localEntry = (Map.Entry) new KeyValueEntry<>(items[index - 2], items[index - 1]);
        return localEntry;
    }
}
