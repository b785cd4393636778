/*
 * Coil-keyed memory cache: lookup by key, storing bitmaps with extras, and trimming by level.
 */
package common;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface ImageMemoryCache  {
    MemoryCache.Value get(MemoryCache.Key key);
 
    void put(MemoryCache.Key key, Bitmap bitmap, Map<String, ? extends Object> extras);
 
    void trimMemory(int level);
}
