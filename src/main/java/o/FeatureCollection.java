/*
 * Keeps its own copy of a Feature list, so later changes to the caller's list are not seen, and
 * looks features up by class.
 */
package o;

import java.util.ArrayList;

public class FeatureCollection {
    private final java.util.List<Feature> icons;

    public FeatureCollection(java.util.List<Feature> list) {
        this.icons = new ArrayList<>(list);
    }

    public <T extends Feature> T findByClass(Class<T> cls) {
        for (Feature feature : this.icons) {
            // This is an exact class match, so subclass instances are skipped, unlike
            // containsClass. It returns the first match in list order, or null if none matches.
            if (feature.getClass() == cls) {
                return (T) feature;
            }
        }
        return null;
    }

    public boolean containsClass(Class<? extends Feature> cls) {
        for (Feature feature : this.icons) {
            // Any feature whose class is cls or a subclass of it counts.
            if (cls.isAssignableFrom(feature.getClass())) {
                return true;
            }
        }
        return false;
    }
}
