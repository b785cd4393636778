/*
 * Contract reporting a cache's size, limit and per-CacheKey counts, and clearing it.
 */
package o;

import java.util.Map;

public interface JavaAnnotationOwner {
    public int size();

    public Map<CacheKey, Integer> getCounts();

    public void clearCache();

    public int getLimit();
}
