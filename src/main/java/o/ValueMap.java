/*
 * Read-only lookup from string keys to objects, with one shared empty instance and a copy
 * operation that rebuilds entries into a new ArrayMap.
 */
package o;

import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public class ValueMap {
    private static final ValueMap EMPTY = new ValueMap(new ArrayMap<>());
    protected final Map<String, Object> values;

    protected ValueMap(Map<String, Object> map) {
        this.values = map;
    }

    /**
     * Copies key by key through keys() and get(), so the new map is separate from the source while
     * the values themselves are shared.
     */
    public static ValueMap copy(ValueMap values) {
        Map<String, Object> newMap = new ArrayMap<>();
        for (String key : values.keys()) {
            newMap.put(key, values.get(key));
        }

        return new ValueMap(newMap);
    }

    public static ValueMap empty() {
        return EMPTY;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Set<String> keys() {
        return values.keySet();
    }
}
