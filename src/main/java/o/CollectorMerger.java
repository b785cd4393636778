package o;

import java.util.Map;

final class CollectorMerger
{
    /**
     * Merges the sets named by the given keys into the base set, or into a new set
     * when there is no base set. A single key with no base set returns the mapped set itself.
     */
    public static PropertySet mergeCollectors(PropertySet annotatedClass, String[] mixinResolver, Map<String, PropertySet> classDefs) {
        // With no base set, an empty key array returns null, just as a null array does.
        if (annotatedClass == null) {
            if (mixinResolver == null) {
                return null;
            }
            if (mixinResolver.length == 1) {
                return classDefs.get(mixinResolver[0]);
            }
            if (mixinResolver.length > 1) {
                // A fresh set is used here, so merging several keys never alters any set held in
                // the map.
                annotatedClass = new PropertySet();
                for (int length = mixinResolver.length, i = 0; i < length; ++i) {
                    annotatedClass.merge(classDefs.get(mixinResolver[i]));
                }
                return annotatedClass;
            }
        }
        else {
            if (mixinResolver != null && mixinResolver.length == 1) {
                return annotatedClass.merge(classDefs.get(mixinResolver[0]));
            }
            // Keys merge into the base set in array order; an empty array returns the base set
            // unchanged.
            if (mixinResolver != null && mixinResolver.length > 1) {
                for (int length = mixinResolver.length, i = 0; i < length; ++i) {
                    annotatedClass.merge(classDefs.get(mixinResolver[i]));
                }
            }
        }
        return annotatedClass;
    }
}
