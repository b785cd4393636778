/*
 * Static helpers that rebuild Bundleable objects from lists or sparse arrays of Bundles, copy a
 * Bundle's String entries into an immutable map, fall back to defaults for missing nested bundles
 * or integer lists, and set a Bundle's class loader. None of the methods keep state between calls.
 */
package o;

import android.os.Bundle;
import android.util.SparseArray;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BundleUtils {
   /**
    * Converts each Bundle with the creator in list order, so the result matches the input in size
    * and order; an empty list gives an empty ImmutableList.
    */
   public static <T extends Bundleable> ImmutableList<T> fromBundleList(Bundleable.Creator<T> creator, List<Bundle> bundles) {
      ImmutableList.Builder builder = ImmutableList.builder();

      for(int i = 0; i < bundles.size(); ++i) {
         builder.add(creator.fromBundle(bundles.get(i)));
      }

      // Marks the builder's backing array as shared with the list built next, so a later add on
      // this builder would copy the array instead of changing that list.
      builder.forceCopy = true;
      return ImmutableList.asImmutableList(builder.contents, builder.size);
   }

   /**
    * Each key of the input is kept and its Bundle converted by the creator; the result is sized to
    * the input count up front.
    */
   public static <T extends Bundleable> SparseArray<T> fromBundleSparseArray(Bundleable.Creator<T> creator, SparseArray<Bundle> bundles) {
      SparseArray result = new SparseArray(bundles.size());

      for(int i = 0; i < bundles.size(); ++i) {
         result.put(bundles.keyAt(i), creator.fromBundle(bundles.valueAt(i)));
      }

      return result;
   }

   public static ImmutableMap<String, String> toStringMap(Bundle bundle) {
      // Bundle.EMPTY is matched by identity, so only that shared instance takes this shortcut; any
      // other empty Bundle goes through the loop and also yields an empty map.
      if (bundle == Bundle.EMPTY) {
         return ImmutableMap.of();
      } else {
         HashMap map = new HashMap();
         if (bundle != Bundle.EMPTY) {
            Iterator keys = bundle.keySet().iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               // getString gives null when a value is not a String, so such entries are left out;
               // a bundle with an int under one key and a String under another yields a one-entry
               // map.
               String value = bundle.getString(key);
               if (value != null) {
                  map.put(key, value);
               }
            }
         }

         return ImmutableMap.copyOf((Map)map);
      }
   }

   /**
    * The parameter is reused for the looked-up bundle; when the key is missing or holds another
    * type, defaultValue is returned, and that may itself be null.
    */
   public static Bundle getBundleOrDefault(Bundle bundle, String key, Bundle defaultValue) {
      bundle = bundle.getBundle(key);
      if (bundle == null) {
         bundle = defaultValue;
      }

      return bundle;
   }

   /**
    * Same fallback rule as getBundleOrDefault, applied to an integer list.
    */
   public static ArrayList<Integer> getIntegerArrayListOrDefault(Bundle bundle, String key, ArrayList<Integer> defaultValue) {
      ArrayList list = bundle.getIntegerArrayList(key);
      if (list == null) {
         list = defaultValue;
      }

      return list;
   }

   /**
    * Gives the bundle this class's loader so later reads of Parcelable values can resolve app
    * classes; a null bundle is ignored.
    */
   public static void ensureClassLoader(Bundle bundle) {
      if (bundle != null) {
         bundle.setClassLoader(Util.castNonNull(BundleUtils.class.getClassLoader()));
      }
   }

   private BundleUtils() {
   }
}
