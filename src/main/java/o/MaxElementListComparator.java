/*
 * Takes the largest Ranking.Entry of each list by natural order and returns that pair's
 * compareWith result.
 */
package o;

import java.util.Collections;
import java.util.Comparator;

// Orders lists by comparing their largest entries.
public final class MaxElementListComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        java.util.List list = (java.util.List) o1;
        java.util.List list2 = (java.util.List) o2;
        // An empty list makes Collections.max throw NoSuchElementException.
        return ((Ranking.Entry) Collections.max(list)).compareWith((Ranking.Entry) Collections.max(list2));
    }
}
