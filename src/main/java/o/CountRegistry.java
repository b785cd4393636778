/*
 * Holds a private map from string keys to integer counts, starting empty.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class CountRegistry {
    private final Map<String, Integer> counts = new HashMap();
}
