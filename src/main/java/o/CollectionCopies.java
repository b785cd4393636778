/*
 * Makes read-only snapshots of lists and maps, choosing the container by size: a shared empty one,
 * a singleton, or an unmodifiable wrapper around a fresh copy.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class CollectionCopies {

    public static final <T> List<T> unmodifiableListCopy(List<? extends T> original) {
        int size = original.size();
        if (size != 0) {
            if (size != 1) {
                // Two or more elements are copied into a new ArrayList first, so later changes to
                // the original do not show through the wrapper.
                return Collections.unmodifiableList((List)(new ArrayList(original)));
            } else {
                return Collections.singletonList(CollectionsKt.first(original));
            }
        }
        return CollectionsKt.emptyList();
    }

    public static final <K, V> Map<K, V> unmodifiableMapCopy(Map<K, ? extends V> original) {
        int size = original.size();
        if (size != 0) {
            if (size != 1) {
                // LinkedHashMap keeps the original's iteration order in the copy.
                return Collections.unmodifiableMap((Map)(new LinkedHashMap(original)));
            } else {
                Map.Entry<K, V> entry = (Map.Entry)CollectionsKt.first((Iterable)original.entrySet());
                return (Map)Collections.singletonMap(entry.getKey(), entry.getValue());
            }
        }
        return MapsKt.emptyMap();
    }
}
