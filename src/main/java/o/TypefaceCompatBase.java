/*
 * Builds Typeface objects from provider fonts, family resources or raw resources. For a style, it
 * picks the candidate whose weight and italic flag best match, then loads it via a temporary cache
 * file or TypefaceHelper. Typefaces built from a family are stored in a concurrent map keyed by
 * the Typeface's native_instance address, so findCachedEntry can later recover the family.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import o.FontFamilyResources.Family;
import o.FontFamilyResources.FamilyEntry;
import o.FontQuery.Font;

class TypefaceCompatBase {
    /**
     * Keys are native_instance addresses; a typeface whose address reads as 0 is never stored.
     */
    private ConcurrentHashMap<Long, Family> entryCache = new ConcurrentHashMap<>();

    interface WeightScorer<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }

    /**
     * Style bit 1 selects weight 700 over 400, and bit 2 asks for italic.
     */
    private static <T> T findBestMatch(T[] families, int style, WeightScorer<T> scorer) {
        return (T) findBestMatchInternal(families, (style & 1) == 0 ? 400 : 700, (style & 2) != 0, scorer);
    }

    /**
     * Score is twice the weight difference plus 1 for an italic mismatch, and the lowest score
     * wins. A tie keeps the earlier candidate, and an empty array gives null. Example: for 700
     * italic, a 400 italic font scores 600 and a 700 upright font scores 1, so the upright one is
     * chosen.
     */
    private static <T> T findBestMatchInternal(T[] families, int weight, boolean italic, WeightScorer<T> scorer) {
        T best = null;
        int bestScore = Integer.MAX_VALUE;
        int i = 0;
        int length = families.length;
        while (i < length) {
            T fam = families[i];
            int score = (Math.abs(scorer.getWeight(fam) - weight) << 1) + (scorer.isItalic(fam) == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = fam;
                bestScore = score;
            }
            i++;
        }
        return best;
    }

    /**
     * Reads the private native_instance field by reflection. A null typeface, a missing field or
     * denied access all give 0.
     */
    private static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        long instance = 0;
        try {
            Field ni = Typeface.class.getDeclaredField("native_instance");
            ni.setAccessible(true);
            instance = ((Number) ni.get(typeface)).longValue();
            return instance;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return instance;
        }
    }

    protected Font findBestFont(Font[] fonts, int style) {
        return (Font) findBestMatch(fonts, style, new WeightScorer<Font>() {
            @Override
            public int getWeight(Font entry) {
                return entry.getWeight();
            }

            @Override
            public boolean isItalic(Font entry) {
                return entry.isItalic();
            }
        });
    }

    /**
     * The stream is copied to a cache file and loaded from there. The file is deleted on every
     * path, including when an exception is rethrown. A missing cache file, a failed write or a
     * RuntimeException all give null.
     */
    protected Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        File tmpFile = TypefaceFileUtils.getCacheFile(context);
        if (tmpFile == null) {
            return null;
        }
        Typeface typeface = null;
        try {
            if (TypefaceFileUtils.writeToFile(tmpFile, inputStream)) {
                typeface = Typeface.createFromFile(tmpFile.getPath());
            }
        } catch (RuntimeException e) {
            tmpFile.delete();
            return null;
        } catch (Throwable th) {
            tmpFile.delete();
            throw th;
        }
        tmpFile.delete();
        return typeface;
    }

    /**
     * An empty font array gives null before any stream is opened. An IOException while opening the
     * best font's URI also gives null. The stream is closed quietly in every case.
     */
    public Typeface createFromProvider(Context context, CancellationSignal signal, Font[] fonts, int style) {
        if (fonts.length <= 0) {
            return null;
        }
        Font bestFont = findBestFont(fonts, style);
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(bestFont.getUri());
            return createTypefaceFromStream(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            TypefaceFileUtils.closeQuietly(inputStream);
        }
    }

    private FamilyEntry findBestEntry(Family family, int style) {
        return (FamilyEntry) findBestMatch(family.getEntries(), style, new WeightScorer<FamilyEntry>() {
            @Override
            public int getWeight(FamilyEntry entry) {
                return entry.getWeight();
            }

            @Override
            public boolean isItalic(FamilyEntry entry) {
                return entry.isItalic();
            }
        });
    }

    /**
     * A family with no entries gives null. Otherwise the typeface built from the best entry is
     * recorded in entryCache against this family.
     */
    public Typeface createFromFamily(Context context, Family family, Resources resource, int style) {
        FamilyEntry bestEntry = findBestEntry(family, style);
        if (bestEntry == null) {
            return null;
        }
        Typeface typeface = TypefaceHelper.createFromResources(context, resource, bestEntry.getResourceId(), bestEntry.getIndex(), 0, style);
        cacheEntry(typeface, family);
        return typeface;
    }

    /**
     * Copies the resource with the given id into a cache file and loads it. Cleanup and failure
     * handling match createTypefaceFromStream.
     */
    public Typeface createFromResource(Context context, Resources resources, int id, String path, int style) {
        File tmpFile = TypefaceFileUtils.getCacheFile(context);
        if (tmpFile == null) {
            return null;
        }
        Typeface typeface = null;
        try {
            if (TypefaceFileUtils.writeFromResource(tmpFile, resources, id)) {
                typeface = Typeface.createFromFile(tmpFile.getPath());
            }
        } catch (RuntimeException e) {
            tmpFile.delete();
            return null;
        } catch (Throwable th) {
            tmpFile.delete();
            throw th;
        }
        tmpFile.delete();
        return typeface;
    }

    /**
     * Returns null for a null typeface, an unreadable address, or one that no family build has
     * recorded.
     */
    Family findCachedEntry(Typeface typeface) {
        long typefaceAddress = getNativeInstance(typeface);
        if (typefaceAddress == 0) {
            return null;
        }
        return this.entryCache.get(typefaceAddress);
    }

    private void cacheEntry(Typeface typeface, Family family) {
        long typefaceAddress = getNativeInstance(typeface);
        if (typefaceAddress != 0) {
            this.entryCache.put(typefaceAddress, family);
        }
    }
}
