/*
 * Supplies an item count and per-index item composition; by default the content type is null, keys
 * are DefaultLazyKey(index) and the key-to-index map is empty.
 */
package o;

import androidx.compose.foundation.lazy.layout.DefaultLazyKey;

import java.util.Map;

public interface LazyItemProvider {
    default Object getContentType(int index) {
        return null;
    }

    default Object getKey(int index) {
        return new DefaultLazyKey(index);
    }

    default Map<Object, Integer> keyToIndexMap() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    void Item(int index, b3 composer, int changed);

    int itemCount();
}
