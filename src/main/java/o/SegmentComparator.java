package o;

import java.util.Comparator;

/**
 * This is a raw Comparator, so any object types are accepted.
 */
public final class SegmentComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // The result comes from the store; the compared values are not consulted.
        return SegmentStore.access$5500();
    }
}
