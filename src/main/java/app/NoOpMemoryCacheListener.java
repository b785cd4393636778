/*
 * BitmapCache that stores nothing: put discards its input, trimMemory does nothing, and get
 * returns null, so every lookup misses.
 */
package app;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public final class NoOpMemoryCacheListener implements BitmapCache {
    @Override
    public final void trimMemory(int i) {
    }

    @Override
    public final void put(MemoryCache.Key key, Bitmap bitmap, Map<String, ?> map, int i) {
    }

    @Override
    public final MemoryCache.Value get(MemoryCache.Key key) {
        return null;
    }
}
