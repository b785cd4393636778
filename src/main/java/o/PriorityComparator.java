package o;

import java.util.Comparator;

/**
 * Orders items by ascending priority and breaks ties by name; for example, priority 1 sorts before
 * 2, and with equal priorities "a" comes before "b".
 */
public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        PriorityItem item = (PriorityItem) obj;
        PriorityItem item2 = (PriorityItem) obj2;
        int compare = Integer.compare(item.priority, item2.priority);
        return compare == 0 ? item.name.compareTo(item2.name) : compare;
    }
}
