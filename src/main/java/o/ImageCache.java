/*
 * Bitmap memory cache keyed by Coil memory keys, storing each bitmap with extras and size,
 * trimmable by level.
 */
package o;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface ImageCache {
   MemoryCache.Value get(MemoryCache.Key key);

   void put(MemoryCache.Key key, Bitmap bitmap, Map<String, ? extends Object> extras, int size);

   void trimMemory(int level);
}
