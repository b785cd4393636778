/*
 * A multimap view whose default get and asSet both return sortedSet(). For get, the key plays no
 * part in the result.
 */
package o;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface SortedMultimapView<K, V> extends MultimapView<K, V> {

    @Override
    default Collection get(Object key) {
        return sortedSet();
    }

    @Override
    default Set asSet() {
        return sortedSet();
    }

    SortedSet<V> sortedSet();
}
