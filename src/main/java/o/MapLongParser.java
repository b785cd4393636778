/*
 * Parses the map value for a key as a long, returning the fixed fallback when the map is null, the
 * key is absent or the text is not a valid long.
 */
package o;

import java.util.Map;

public final class MapLongParser  {
    public static long parseLongOrDefault(Map<String, String> map, String key) {
        try {
            if ((map != null) && (map.get(key) != null)) {
                // For example, "42" yields 42, while "4.2" or "" throws NumberFormatException and
                // falls through to the fallback.
                return Long.parseLong(map.get(key));
            }
        } catch (NumberFormatException e) {
            // Unparsable values fall back to the default below.
        }
        return -9223372036854775807L;
    }
}
