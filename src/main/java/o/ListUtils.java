/*
 * Removes null elements from a list, editing it in place when the list allows it.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    /**
     * Callers must use the returned list. A null input gives an immutable empty list, and an
     * unmodifiable input gives a new ArrayList; for example, [a, null, b] becomes [a, b].
     */
    public static <T> List<T> removeNulls(List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        } else {
            try {
                if (list.contains((Object)null)) {
                    list.removeAll(Collections.singleton((Object)null));
                }

                return list;
            } catch (UnsupportedOperationException e) {
                // Immutable list: work on a mutable copy instead
                ArrayList listCopy = new ArrayList(list);
                if (listCopy.contains((Object)null)) {
                    listCopy.removeAll(Collections.singleton((Object)null));
                }

                return listCopy;
            }
        }
    }
}
