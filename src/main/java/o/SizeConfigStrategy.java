/*
 * Pools bitmaps in a GroupedMap keyed by byte size and config, while sortedSizes counts, per
 * config, how many pooled bitmaps exist at each byte size. put stores a bitmap and raises its
 * count; get computes the requested byte size, searches the configs allowed for the requested one
 * for the smallest pooled size that is at least that size and at most eight times it, takes that
 * bitmap, lowers its count and reconfigures it to the requested dimensions. removeLast evicts a
 * bitmap and lowers its count the same way. The counts must stay in step with groupedMap, since
 * decrement throws when a count is missing. Key objects are recycled through a KeyPool that queues
 * at most 20.
 */
package o;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A {@link o.SizeStrategy} that groups pooled bitmaps by config and reuses a bitmap whose byte
 * size is at least the requested size and at most eight times larger.
 */
public final class SizeConfigStrategy implements SizeStrategy {
    /**
     * Each array lists, in search order, the pooled configs that may satisfy a request for one
     * config.
     */
    private static final Bitmap.Config[] ARGB_8888_CONFIGS;
    private static final Bitmap.Config[] RGBA_F16_CONFIGS;
    private static final Bitmap.Config[] RGB_565_CONFIGS;
    private static final Bitmap.Config[] ARGB_4444_CONFIGS;
    private static final Bitmap.Config[] ALPHA_8_CONFIGS;

    static {
        // Bitmaps with an unknown (null) config, and on API 26+ RGBA_F16 bitmaps, may serve ARGB_8888 requests.
        Bitmap.Config[] argb8888Configs = new Bitmap.Config[] {Bitmap.Config.ARGB_8888, null};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // copyOf pads the new slot with null before it is replaced, giving ARGB_8888, null,
            // RGBA_F16 on API 26 and above.
            argb8888Configs = Arrays.copyOf(argb8888Configs, argb8888Configs.length + 1);
            argb8888Configs[argb8888Configs.length - 1] = Bitmap.Config.RGBA_F16;
        }
        ARGB_8888_CONFIGS = argb8888Configs;
    }

    static {
        // RGBA_F16 requests share the ARGB_8888 array, so they search ARGB_8888 bitmaps first.
        Bitmap.Config[] rgbaF16Configs = ARGB_8888_CONFIGS;
        RGBA_F16_CONFIGS = rgbaF16Configs;
    }

    static {
        Bitmap.Config[] rgb565Configs = new Bitmap.Config[] {Bitmap.Config.RGB_565};
        RGB_565_CONFIGS = rgb565Configs;
    }

    static {
        Bitmap.Config[] argb4444Configs = new Bitmap.Config[] {Bitmap.Config.ARGB_4444};
        ARGB_4444_CONFIGS = argb4444Configs;
    }

    static {
        Bitmap.Config[] alpha8Configs = new Bitmap.Config[] {Bitmap.Config.ALPHA_8};
        ALPHA_8_CONFIGS = alpha8Configs;
    }

    private final KeyPool keyPool = new KeyPool();
    private final GroupedMap<Key, Bitmap> groupedMap = new GroupedMap<>();
    /**
     * Per config, a TreeMap from byte size to the number of pooled bitmaps of that size; the
     * ordering lets get find the next size up with ceilingKey.
     */
    private final Map<Bitmap.Config, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<>();

    @Override
    public final void put(Bitmap bitmap) {
        int size = Utils.getBitmapByteSize(bitmap);
        BaseKeyPool baseKeyPool = keyPool;
        // A Key is taken from the pool's queue or created when the queue is empty; get uses the
        // same pattern twice.
        Poolable poolable = (Poolable) baseKeyPool.pool.poll();
        Poolable poolable2 = poolable;
        if (poolable == null) {
            poolable2 = baseKeyPool.create();
        }
        Key key = (Key) poolable2;
        key.size = size;
        // getConfig can return null, and HashMap accepts a null key, so such bitmaps are counted
        // under a null config.
        key.config = bitmap.getConfig();

        groupedMap.put(key, bitmap);

        NavigableMap<Integer, Integer> sizes = getSizesForConfig(bitmap.getConfig());
        Number number = (Integer) sizes.get(key.size);
        int i = key.size;
        int i2 = 1;
        if (number != null) {
            i2 = number.intValue() + 1;
        }
        // For example, putting two 4096-byte ARGB_8888 bitmaps leaves {4096=2} in the ARGB_8888
        // map.
        sizes.put(Integer.valueOf(i), Integer.valueOf(i2));
    }

    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        int size = Utils.getBitmapByteSize(width, height, config);
        BaseKeyPool baseKeyPool = keyPool;
        Poolable poolable = (Poolable) baseKeyPool.pool.poll();
        Poolable poolable2 = poolable;
        if (poolable == null) {
            poolable2 = baseKeyPool.create();
        }
        Key key = (Key) poolable2;
        key.config = config;
        key.size = size;

        Bitmap.Config[] configArray;
        // The API level is checked before RGBA_F16 is touched because that constant exists only
        // from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Bitmap.Config.RGBA_F16.equals(config)) {
            configArray = RGBA_F16_CONFIGS;
        } else {
            switch (config) {
                case ARGB_8888:
                    configArray = ARGB_8888_CONFIGS;
                    break;
                case RGB_565:
                    configArray = RGB_565_CONFIGS;
                    break;
                case ARGB_4444:
                    configArray = ARGB_4444_CONFIGS;
                    break;
                case ALPHA_8:
                    configArray = ALPHA_8_CONFIGS;
                    break;
                default:
                    // Configs without a listed array match only themselves.
                    configArray = new Bitmap.Config[] {config};
                    break;
            }
        }
        int n = configArray.length;
        int i = 0;
        while (i < n) {
            Bitmap.Config possibleConfig = configArray[i];
            // Smallest pooled size for this config that is at least the requested size, or null if
            // none exists.
            Integer sizeHigh = getSizesForConfig(possibleConfig).ceilingKey(size);

            // Only reuse bitmaps at most eight times larger than requested.
            if (sizeHigh != null
                    && sizeHigh.intValue() <= size << 3) {
                // An exact size with the requested config already matches the request key, so the
                // loop stops without replacing it.
                if (sizeHigh == size) {
                    if (possibleConfig == null) {
                        if (config == null) {
                            break;
                        }
                    } else if (possibleConfig.equals(config)) break;
                }
                // Otherwise the request key goes back to the queue while it holds fewer than 20,
                // and a new key is filled with the found size and config.
                if (keyPool.pool.size() < 20) {
                    keyPool.pool.offer(key);
                }
                Integer value = sizeHigh;
                Bitmap.Config bestConfig = possibleConfig;
                baseKeyPool = keyPool;
                int intBestSize = value.intValue();
                poolable2 = (Poolable) baseKeyPool.pool.poll();
                Poolable poolable3 = poolable2;
                if (poolable2 == null) {
                    poolable3 = baseKeyPool.create();
                }
                key = (Key) poolable3;
                key.size = intBestSize;
                key.config = bestConfig;
                break;
            }
            ++i;
        }
        // When no candidate was found the key still holds the requested size and config.
        Bitmap result = groupedMap.get(key);
        if (result != null) {
            // The count is lowered at key.size, the pooled bitmap's size, which is the size put
            // counted it under, not the requested size.
            decrement(Integer.valueOf(key.size), result);
            // reconfigure reuses the existing allocation, which is large enough because the pooled
            // size is at least the requested size.
            result.reconfigure(width, height, config);
        }
        return result;
    }

    @Override
    public final Bitmap removeLast() {
        Bitmap removed = groupedMap.removeLast();
        if (removed != null) {
            // The size is recomputed from the evicted bitmap to find the count that put raised for
            // it.
            decrement(Integer.valueOf(Utils.getBitmapByteSize(removed)), removed);
        }
        return removed;
    }

    /**
     * A count of 1 removes the size entirely, so ceilingKey never returns a size that has no
     * pooled bitmap; a missing count throws with the size, bitmap and full state in the message.
     */
    private void decrement(Integer key, Bitmap bitmap) {
        NavigableMap sizes = getSizesForConfig(bitmap.getConfig());
        Integer current= (Integer) sizes.get(key);
        if (current != null) {
            if (current.intValue() == 1) {
                sizes.remove(key);
            } else {
                sizes.put(key, current.intValue() - 1);
            }
        } else {
            throw new NullPointerException("Tried to decrement empty size, size: " + key + ", removed: "
                    + logBitmap(bitmap) + ", this: " + this);
        }
    }

    /**
     * Creates and stores an empty TreeMap the first time a config is seen, so callers never
     * receive null.
     */
    private NavigableMap<Integer, Integer> getSizesForConfig(Bitmap.Config config) {
        NavigableMap<Integer, Integer> sizes = this.sortedSizes.get(config);
        if (sizes == null) {
            sizes = new TreeMap<>();
            this.sortedSizes.put(config, sizes);
        }
        return sizes;
    }

    @Override
    public final String logBitmap(Bitmap bitmap) {
        int n = Utils.getBitmapByteSize(bitmap);
        Bitmap.Config config = bitmap.getConfig();
        return SizeConfigStrategy.describeEntry(n, config);
    }

    @Override
    public final String logBitmap(int width, int height, Bitmap.Config config) {
        int n = Utils.getBitmapByteSize(width, height, config);
        return SizeConfigStrategy.describeEntry(n, config);
    }
    @Override
    public final int getSize(Bitmap bitmap) {
        return Utils.getBitmapByteSize(bitmap);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SizeConfigStrategy{groupedMap=").append(this.groupedMap).append(", sortedSizes=(");
        for (Map.Entry<Bitmap.Config, NavigableMap<Integer, Integer>> entry : this.sortedSizes.entrySet()) {
            stringBuilder.append(entry.getKey()).append('[').append(entry.getValue()).append("], ");
        }
        if (!this.sortedSizes.isEmpty()) {
            // Removes the trailing ", " left after the last config entry.
            stringBuilder.replace(stringBuilder.length() - 2, stringBuilder.length(), "");
        }
        stringBuilder.append(")}");
        return stringBuilder.toString();
    }

    /**
     * @param bitmapSize  : bitmap byte size
     * @param bitmapConfig  : bitmap config
     */
    static String describeEntry(int bitmapSize, Bitmap.Config bitmapConfig) {
        return "[" + bitmapSize + "](" + bitmapConfig + ")";
    }

    /**
     * Equality uses size and config, so a key built for a request finds a pooled bitmap stored
     * under an equal key.
     */
    static final class Key implements Poolable {
        private final KeyPool pool;
        int size;
        Bitmap.Config config;

        public Key(KeyPool keyPool) {
            this.pool = keyPool;
        }

        @Override
        public final void offer() {
            BaseKeyPool keyPool = this.pool;
            if (keyPool.pool.size() < 20) {
                keyPool.pool.offer(this);
            }
        }

        @Override
        public final String toString() {
            return SizeConfigStrategy.describeEntry(this.size, this.config);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof Key) {
                Key other = (Key) obj;
                return this.size == other.size
                        && Utils.configEquals(this.config, other.config);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            if (this.config != null) {
                // For example, a 4096-byte key hashes to 126976 plus the config's hash, and a null
                // config adds nothing.
                return this.config.hashCode() + this.size * 31;
            } else {
                return this.size * 31;
            }
        }
    }

    static final class KeyPool extends BaseKeyPool {
        @Override
        protected final Poolable create() {
            return new Key(this);
        }
    }

}
