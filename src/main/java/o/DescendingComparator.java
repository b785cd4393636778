/*
 * Sorts RankedItem objects from highest rank to lowest by subtracting the first rank from the
 * second.
 */
package o;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        RankedItem first = (RankedItem) o1;
        return ((RankedItem) o2).rank - first.rank;
    }
}
